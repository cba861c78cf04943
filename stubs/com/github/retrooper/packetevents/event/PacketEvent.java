// Stand-in for the PacketEvents plug-in's API.
package com.github.retrooper.packetevents.event;

public abstract class PacketEvent {
}
