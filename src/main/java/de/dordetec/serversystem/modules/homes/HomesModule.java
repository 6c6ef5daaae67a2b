/*
 * Builtin module under the id homes that registers four placeholder commands, home, sethome, warp
 * and tpa, each built by the inherited stubCommand helper with its own dordetec.homes permission
 * string and the shared modules.homes.stub key.
 */
package de.dordetec.serversystem.modules.homes;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;
import de.dordetec.serversystem.modules.AbstractBuiltinModule;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Player homes, warps, tpa-style utilities. Stubs only for now. */
public final class HomesModule extends AbstractBuiltinModule {

    public HomesModule(@NotNull DordetecAPI plugin) {
        super(plugin);
    }

    @Override
    public @NotNull String getId() {
        return "homes";
    }

    @Override
    protected void registerModuleCommands(@NotNull ModuleCommandRegistrar registrar) {
        // Commands reach the registrar in this order; only warp carries an alias, warps, while the
        // other three pass an empty immutable list.
        registrar.register(
                stubCommand("home", "dordetec.homes.home", "modules.homes.stub"), "Teleport to a home (skeleton)", List.of());
        registrar.register(
                stubCommand("sethome", "dordetec.homes.sethome", "modules.homes.stub"), "Set a home (skeleton)", List.of());
        registrar.register(
                stubCommand("warp", "dordetec.homes.warp", "modules.homes.stub"), "Warp command (skeleton)", List.of("warps"));
        registrar.register(
                stubCommand("tpa", "dordetec.homes.tpa", "modules.homes.stub"), "Request teleport (skeleton)", List.of());
    }
}
