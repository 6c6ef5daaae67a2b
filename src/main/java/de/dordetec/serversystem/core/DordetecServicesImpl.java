/*
 * Exposes module registration, lookup and removal to outside callers by passing each call straight
 * to the shared ModuleRegistry, and hands out the plugin instance it was built with; it keeps no
 * state of its own.
 */
package de.dordetec.serversystem.core;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.DordetecServices;
import de.dordetec.serversystem.api.module.DordetecModule;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Default {@link DordetecServices} implementation used by Dordetec itself.
 *
 * <p>Delegates all module bookkeeping to the {@link ModuleRegistry}.
 */
public final class DordetecServicesImpl implements DordetecServices {

    private final DordetecAPI plugin;
    private final ModuleRegistry moduleRegistry;

    public DordetecServicesImpl(@NotNull DordetecAPI plugin, @NotNull ModuleRegistry moduleRegistry) {
        this.plugin = plugin;
        this.moduleRegistry = moduleRegistry;
    }

    @Override
    public @NotNull DordetecAPI getPlugin() {
        return plugin;
    }

    @Override
    public boolean registerModule(@NotNull DordetecModule module) {
        // Uses the one-argument register, so a module added here also gets its command
        // registration scheduled, unlike built-ins loaded by ModuleManager; false means an invalid
        // or taken id or an enable that threw.
        return moduleRegistry.register(module);
    }

    @Override
    public boolean unregisterModule(@NotNull String id) {
        return moduleRegistry.unregister(id);
    }

    @Override
    public @Nullable DordetecModule getModule(@NotNull String id) {
        return moduleRegistry.get(id);
    }

    @Override
    public @NotNull Collection<DordetecModule> getModules() {
        return moduleRegistry.getAll();
    }
}
