// Stand-in for the Bukkit server API (the host).
package org.bukkit;

public enum GameMode {
    /**
     * Bukkit also has CREATIVE and ADVENTURE.
     */
    SURVIVAL, SPECTATOR
}
