// Stand-in for the Bukkit server API (the host): the server's logger and plugin manager.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final Logger logger = Logger.getLogger("Minecraft");
    private static final PluginManager pluginManager = new PluginManager();

    public static Logger getLogger() {
        return logger;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
