package de.dordetec.serversystem.api.module;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Public contract every DordetecAPI module must fulfill: an id and lifecycle hooks.
 */
public interface DordetecModule {

    /** Identifier used to look up and unregister the module. */
    @NotNull
    String getId();

    /**
     * Module author. The default returns {@code null} to indicate that no
     * author was declared; override to supply one or use
     * {@link AbstractDordetecModule}, which falls back to the owning plugin's
     * author metadata.
     */
    @Nullable
    default String getAuthor() {
        return null;
    }

    /**
     * Module version. Defaults to {@code "1.0.0"}; override to supply a real
     * version or use {@link AbstractDordetecModule}, which falls back to the
     * owning plugin's version metadata.
     */
    @NotNull
    default String getVersion() {
        // A fixed fallback, so getVersion never returns null when it is not overridden.
        return "1.0.0";
    }

    /**
     * Defaults to {@code false}.
     */
    default boolean persist() {
        return false;
    }

    /**
     * Called during command registration so the module can add its commands
     * to the supplied registrar. Does nothing by default.
     */
    default void registerCommands(@NotNull ModuleCommandRegistrar registrar) {
    }

    /**
     * enable, disable and reload have no defaults, so every module must implement all three.
     */
    void enable();

    void disable();

    void reload();

    /**
     * AbstractDordetecModule backs this with a flag that only markEnabled and markDisabled change.
     */
    boolean isEnabled();
}
