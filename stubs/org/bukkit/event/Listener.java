// Stand-in for the Bukkit server API (the host).
package org.bukkit.event;

public interface Listener {
}
