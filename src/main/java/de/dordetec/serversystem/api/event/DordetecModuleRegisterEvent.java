/*
 * Bukkit event carrying a module that was registered; it holds the module and one handler list
 * shared by every instance.
 */
package de.dordetec.serversystem.api.event;

import de.dordetec.serversystem.api.module.DordetecModule;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Event carrying a module that has been registered.
 */
public final class DordetecModuleRegisterEvent extends Event {

    /**
     * Bukkit finds listeners through the static getHandlerList, so getHandlers must return this
     * same list.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final DordetecModule module;

    public DordetecModuleRegisterEvent(@NotNull DordetecModule module) {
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
