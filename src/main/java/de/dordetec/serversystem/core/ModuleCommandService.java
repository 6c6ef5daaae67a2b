package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.DordetecModule;
import de.dordetec.serversystem.commands.ModuleCommandRegistrarImpl;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

/**
 * Bridges {@link ModuleRegistry} with Dordetec's command system.
 *
 * <p>The actual registration is scheduled on the next server tick, where a
 * handler for the {@link LifecycleEvents#COMMANDS} event is registered.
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

        // The COMMANDS handler is registered on the next tick rather than immediately, so this
        // method returns before the module's commands exist.
        plugin.getServer().getScheduler().runTask(plugin, () ->
                plugin.getLifecycleManager().registerEventHandler(
                        LifecycleEvents.COMMANDS,
                        event -> {
                            // Each registrar is tied to one module id, so commands are scoped to
                            // that module.
                            ModuleCommandRegistrarImpl registrar = new ModuleCommandRegistrarImpl(
                                    event.registrar(), module.getId());
                            // Failures are logged rather than thrown, so one broken module does
                            // not escape the COMMANDS event handler.
                            try {
                                module.registerCommands(registrar);
                                logger.debug("Registered commands for module '" + module.getId() + "'.");
                            } catch (Exception e) {
                                logger.severe("Failed to register commands for module '" + module.getId() + "'", e);
                            }
                        }
                )
        );
    }
}
