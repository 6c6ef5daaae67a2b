package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;

import java.util.logging.Level;

/**
 * Writes through the plugin's logger. Debug lines are written only while config.yml sets
 * {@code debug: true}.
 */
public final class DordetecLogger {

    private final DordetecAPI plugin;

    public DordetecLogger(DordetecAPI plugin) {
        this.plugin = plugin;
    }

    public void info(String message) {
        plugin.getLogger().info(message);
    }

    public void debug(String message) {
        if (plugin.getConfigManager().getMainConfig().getBoolean("debug", false)) {
            plugin.getLogger().info("[Debug] " + message);
        }
    }

    public void severe(String message, Throwable error) {
        plugin.getLogger().log(Level.SEVERE, message, error);
    }
}
