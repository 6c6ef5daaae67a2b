package de.dordetec.serversystem.api;

import de.dordetec.serversystem.api.module.DordetecModule;

import java.util.Collection;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Services bound by the plugin during {@code onEnable} and exposed through
 * the static {@link DordetecAPI} facade.
 */
public interface DordetecServices {

    @NotNull
    JavaPlugin getPlugin();

    /**
     * The static facade and AbstractDordetecModule hand these boolean results back unchanged.
     */
    boolean registerModule(@NotNull DordetecModule module);

    boolean unregisterModule(@NotNull String id);

    /**
     * May return null, so callers of the facade must check.
     */
    @Nullable
    DordetecModule getModule(@NotNull String id);

    @NotNull
    Collection<DordetecModule> getModules();
}
