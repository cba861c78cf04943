// Stand-in for the PacketEvents plug-in's API.
package com.github.retrooper.packetevents;

public final class PacketEvents {

    private static final PacketEventsAPI api = new PacketEventsAPI();

    /**
     * This always returns one ready API; in PacketEvents, getAPI returns null until setAPI is
     * called.
     */
    public static PacketEventsAPI getAPI() {
        return api;
    }
}
