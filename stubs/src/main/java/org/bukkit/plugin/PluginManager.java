// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Takes JavaPlugin where Bukkit takes Plugin.
 */
public interface PluginManager {

    void disablePlugin(JavaPlugin plugin);

    void callEvent(Event event);

    void registerEvents(Listener listener, JavaPlugin plugin);
}
