// Stand-in for Bukkit's JavaPlugin; the server hands it its parts through init.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.configuration.PluginMeta;
import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public abstract class JavaPlugin {

    private Server server;
    private PluginMeta meta;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    public final void init(Server server, PluginMeta meta, File dataFolder, Logger logger) {
        this.server = server;
        this.meta = meta;
        this.dataFolder = dataFolder;
        this.logger = logger;
    }

    public void onLoad() {}

    public void onEnable() {}

    public void onDisable() {}

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Only stores the flag, where Bukkit's setEnabled also calls onEnable or onDisable when the
     * state changes.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Server getServer() {
        return server;
    }

    public final Logger getLogger() {
        return logger;
    }

    public final PluginMeta getPluginMeta() {
        return meta;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final LifecycleEventManager getLifecycleManager() {
        return server;
    }

    /** A file bundled in the plug-in, or null. */
    public final InputStream getResource(String path) {
        return getClass().getClassLoader().getResourceAsStream(path);
    }
}
