/*
 * Builtin module under the id games that registers two placeholder commands, game and leave, via
 * the inherited stubCommand helper, and keeps the inherited branch permission.
 */
package de.dordetec.serversystem.modules.games;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;
import de.dordetec.serversystem.modules.AbstractBuiltinModule;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Mini-game join/leave hooks. Stubs only for now. */
public final class GamesModule extends AbstractBuiltinModule {

    public GamesModule(@NotNull DordetecAPI plugin) {
        super(plugin);
    }

    @Override
    public @NotNull String getId() {
        return "games";
    }

    @Override
    protected void registerModuleCommands(@NotNull ModuleCommandRegistrar registrar) {
        // The command name game is paired with the permission dordetec.games.join and the alias
        // minigame, while leave registers with no alias.
        registrar.register(
                stubCommand("game", "dordetec.games.join", "modules.games.stub"), "Join a mini-game (skeleton)", List.of("minigame"));
        registrar.register(
                stubCommand("leave", "dordetec.games.leave", "modules.games.stub"), "Leave current mini-game (skeleton)", List.of());
    }
}
