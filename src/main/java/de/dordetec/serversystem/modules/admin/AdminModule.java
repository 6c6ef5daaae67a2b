/*
 * Builtin module under the id admin that hands two placeholder commands, ban and kick, to the
 * registrar it is given. Each is built by the inherited stubCommand helper from a name, its own
 * dordetec.admin permission string and the shared modules.admin.stub key.
 */
package de.dordetec.serversystem.modules.admin;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;
import de.dordetec.serversystem.modules.AbstractBuiltinModule;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Admin tooling; stubs only for now. */
public final class AdminModule extends AbstractBuiltinModule {

    public AdminModule(@NotNull DordetecAPI plugin) {
        super(plugin);
    }

    @Override
    public @NotNull String getId() {
        return "admin";
    }

    @Override
    protected @NotNull String getDordetecBranchPermission() {
        return "dordetec.admin";
    }

    @Override
    protected void registerModuleCommands(@NotNull ModuleCommandRegistrar registrar) {
        registrar.register(
                stubCommand("ban", "dordetec.admin.ban", "modules.admin.stub"), "Ban a player (skeleton)", List.of());
        registrar.register(
                stubCommand("kick", "dordetec.admin.kick", "modules.admin.stub"), "Kick a player (skeleton)", List.of());
    }
}
