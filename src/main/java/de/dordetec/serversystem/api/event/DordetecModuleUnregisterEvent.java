/*
 * Bukkit event carrying a module that was unregistered. It is built like the register event but
 * has its own handler list, so listeners of one never receive the other.
 */
package de.dordetec.serversystem.api.event;

import de.dordetec.serversystem.api.module.DordetecModule;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Event carrying a module that has been unregistered. Counterpart of
 * {@link DordetecModuleRegisterEvent}.
 */
public final class DordetecModuleUnregisterEvent extends Event {

    /**
     * Returned by both getHandlers and the static getHandlerList that Bukkit looks up, so every
     * event instance reaches the same listeners.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final DordetecModule module;

    public DordetecModuleUnregisterEvent(@NotNull DordetecModule module) {
        this.module = module;
    }

    @NotNull
    public DordetecModule getModule() {
        return module;
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
