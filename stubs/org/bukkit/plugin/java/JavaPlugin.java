// Stand-in for the Bukkit server API (the host).
package org.bukkit.plugin.java;

public abstract class JavaPlugin {

    public void onEnable() {
    }
}
