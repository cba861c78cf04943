// Stand-in for the PacketEvents plug-in's API: hands each received packet to the registered listeners.
package com.github.retrooper.packetevents.event;

import java.util.ArrayList;
import java.util.List;

public class EventManager {

    private final List<PacketListener> listeners = new ArrayList<>();

    /**
     * The priority is ignored here; PacketEvents orders listeners by it.
     */
    public void registerListener(PacketListener listener, PacketListenerPriority priority) {
        listeners.add(listener);
    }

    public void callEvent(PacketEvent event) {
        for (PacketListener listener : listeners) {
            if (event instanceof PacketReceiveEvent) listener.onPacketReceive((PacketReceiveEvent) event);
        }
    }
}
