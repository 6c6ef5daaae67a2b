/*
 * Static facade that forwards every module call to the services object the plugin binds during
 * enable. bind replaces that object and shutdown clears it. Each forwarding method goes through
 * requireServices, so it throws IllegalStateException while nothing is bound.
 */
package de.dordetec.serversystem.api;

import de.dordetec.serversystem.api.module.DordetecModule;

import java.util.Collection;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Public static entry point for DordetecAPI consumers.
 *
 * <p>For example:
 * <pre>{@code
 * DordetecAPI.registerModule(new MyModule());
 * }</pre>
 */
public final class DordetecAPI {

    private static DordetecServices services;

    private DordetecAPI() {}

    /**
     * Calling bind again replaces the earlier services object.
     */
    public static void bind(@NotNull DordetecServices services) {
        DordetecAPI.services = services;
    }

    public static void shutdown() {
        services = null;
    }

    public static boolean isInitialized() {
        return services != null;
    }

    @NotNull
    private static DordetecServices requireServices() {
        // The field is null both before the first bind and after shutdown, so either state fails
        // here rather than with a NullPointerException later.
        if (services == null) {
            throw new IllegalStateException("DordetecAPI plugin is not enabled.");
        }
        return services;
    }

    @NotNull
    public static JavaPlugin getPlugin() {
        return requireServices().getPlugin();
    }

    public static boolean registerModule(@NotNull DordetecModule module) {
        return requireServices().registerModule(module);
    }

    public static boolean unregisterModule(@NotNull String id) {
        return requireServices().unregisterModule(id);
    }

    @Nullable
    public static DordetecModule getModule(@NotNull String id) {
        return requireServices().getModule(id);
    }

    @NotNull
    public static Collection<DordetecModule> getModules() {
        return requireServices().getModules();
    }
}
