package de.dordetec.serversystem.bootstrap;

import de.dordetec.serversystem.DordetecAPI;

import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.bootstrap.PluginProviderContext;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bootstrap entry point for DordetecAPI; creates the plugin instance.
 */
public final class DordetecBootstrapper implements PluginBootstrap {

    @Override
    public void bootstrap(BootstrapContext context) {
        // Intentionally empty. The services are bound in DordetecAPI#onEnable.
    }

    @Override
    public JavaPlugin createPlugin(PluginProviderContext context) {
        // Paper uses the returned object as the plugin. Its onLoad then publishes it through
        // getInstance.
        return new DordetecAPI();
    }
}
