// Stand-in for the Bukkit server API (the host).
package org.bukkit.event;

public abstract class Event {
}
