// Stand-in for the Bukkit server API, which no registry serves here.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    /** The stand-in server fires no events, so there is nothing to hand a listener. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
    }
}
