package de.dordetec.serversystem.api.module;

import de.dordetec.serversystem.api.DordetecAPI;

import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * Base class that owns the enabled flag and exposes self-registration
 * helpers via the static {@link DordetecAPI} facade.
 */
public abstract class AbstractDordetecModule implements DordetecModule {

    private final JavaPlugin owner;
    /**
     * volatile, so a change made on one thread is visible to isEnabled called on another.
     */
    private volatile boolean enabled;

    protected AbstractDordetecModule(@NotNull JavaPlugin owner) {
        this.owner = owner;
    }

    @NotNull
    protected final JavaPlugin getOwner() {
        return owner;
    }

    /**
     * Joins the owning plugin's declared authors with commas.
     * Override to supply a custom value.
     */
    @Override
    @NotNull
    public String getAuthor() {
        // An empty author list yields an empty string, never null.
        return String.join(", ", owner.getPluginMeta().getAuthors());
    }

    /**
     * Uses the owning plugin's declared version.
     * Override to supply a custom value.
     */
    @Override
    @NotNull
    public String getVersion() {
        return owner.getPluginMeta().getVersion();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * isEnabled is final, so markEnabled and markDisabled are the only ways the flag changes.
     * Subclasses must call them themselves.
     */
    protected final void markEnabled() {
        this.enabled = true;
    }

    protected final void markDisabled() {
        this.enabled = false;
    }

    /**
     * Registers this module. Equivalent to
     * {@link DordetecAPI#registerModule(DordetecModule)}.
     */
    public boolean register() {
        return DordetecAPI.registerModule(this);
    }

    /**
     * Unregisters by getId, so the id must stay the same as it was at registration. Both helpers
     * throw while the plugin is not enabled.
     */
    public boolean unregister() {
        return DordetecAPI.unregisterModule(getId());
    }
}
