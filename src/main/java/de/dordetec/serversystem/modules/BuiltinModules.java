/*
 * Maps a module id to a new instance of the matching built-in module class, returning null for ids
 * without one.
 */
package de.dordetec.serversystem.modules;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.DordetecModule;
import de.dordetec.serversystem.modules.admin.AdminModule;
import de.dordetec.serversystem.modules.chat.ChatModule;
import de.dordetec.serversystem.modules.cosmetics.CosmeticsModule;
import de.dordetec.serversystem.modules.economy.EconomyModule;
import de.dordetec.serversystem.modules.games.GamesModule;
import de.dordetec.serversystem.modules.homes.HomesModule;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Factory for the built-in module set that ships with Dordetec.
 */
public final class BuiltinModules {

    /**
     * Holds the same six ids that the switch in create accepts.
     */
    public static final List<String> STANDARD_IDS = List.of(
            "admin", "economy", "chat", "homes", "games", "cosmetics");

    private BuiltinModules() {}

    @Nullable
    public static DordetecModule create(@NotNull DordetecAPI plugin, @NotNull String moduleId) {
        // Lowercased but not trimmed, so 'Chat' builds a ChatModule while ' chat' returns null;
        // each call builds a fresh instance.
        return switch (moduleId.toLowerCase(Locale.ROOT)) {
            case "admin" -> new AdminModule(plugin);
            case "economy" -> new EconomyModule(plugin);
            case "chat" -> new ChatModule(plugin);
            case "homes" -> new HomesModule(plugin);
            case "games" -> new GamesModule(plugin);
            case "cosmetics" -> new CosmeticsModule(plugin);
            // ModuleManager logs a null result as having no built-in implementation and skips that
            // id.
            default -> null;
        };
    }
}
