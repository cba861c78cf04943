// Stand-in for the PacketEvents plug-in's API.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.event.EventManager;

/**
 * Hands out one fixed EventManager.
 */
public class PacketEventsAPI {

    private final EventManager eventManager = new EventManager();

    public EventManager getEventManager() {
        return eventManager;
    }
}
