// Stand-in for the PacketEvents plug-in's API.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client;

/**
 * True for the four movement packet types.
 */
public class WrapperPlayClientPlayerFlying {

    public static boolean isFlying(Client type) {
        return type == Client.PLAYER_FLYING || type == Client.PLAYER_POSITION
                || type == Client.PLAYER_ROTATION || type == Client.PLAYER_POSITION_AND_ROTATION;
    }
}
