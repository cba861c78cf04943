// Stand-in for the PacketEvents plug-in's API: a packet that a player's client sent.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.packettype.PacketType;

public class PacketReceiveEvent extends PacketEvent {

    private final Object player;
    private final PacketType.Play.Client packetType;

    public PacketReceiveEvent(Object player, PacketType.Play.Client packetType) {
        this.player = player;
        this.packetType = packetType;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPlayer() {
        return (T) player;
    }

    public PacketType.Play.Client getPacketType() {
        return packetType;
    }
}
