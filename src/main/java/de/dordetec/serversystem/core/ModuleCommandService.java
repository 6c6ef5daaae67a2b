package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.DordetecModule;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

/**
 * Bridges {@link ModuleRegistry} with Dordetec's command system.
 *
 * <p>The actual registration is scheduled on the next server tick, where the
 * {@link LifecycleEvents#COMMANDS} event is fired again.
 */
public final class ModuleCommandService {

    private final DordetecAPI plugin;
    private final DordetecLogger logger;

    public ModuleCommandService(DordetecAPI plugin, DordetecLogger logger) {
        this.plugin = plugin;
        this.logger = logger;
    }

    /** Asks the module to register its commands (deferred to the next tick). */
    public void registerCommandsFor(DordetecModule module) {
        // Bukkit refuses tasks from a disabled plugin, so a module registered then gets no
        // commands at all.
        if (!plugin.isEnabled()) return;

        // Lifecycle handlers are refused once the plugin is enabled, so no handler is registered
        // here: reloading the server's data on the next tick fires COMMANDS again, and the handler
        // from onEnable registers the commands of every registered module, this one included.
        // This method returns before the module's commands exist.
        plugin.getServer().getScheduler().runTask(plugin, () -> plugin.getServer().reloadData());
    }
}
