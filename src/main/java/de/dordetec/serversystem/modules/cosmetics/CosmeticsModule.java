/*
 * Builtin module under the id cosmetics that registers one placeholder command, built with the
 * inherited stubCommand helper, and keeps the inherited branch permission.
 */
package de.dordetec.serversystem.modules.cosmetics;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;
import de.dordetec.serversystem.modules.AbstractBuiltinModule;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Cosmetics / visual perks hub. Stubs only for now. */
public final class CosmeticsModule extends AbstractBuiltinModule {

    public CosmeticsModule(@NotNull DordetecAPI plugin) {
        super(plugin);
    }

    @Override
    public @NotNull String getId() {
        return "cosmetics";
    }

    @Override
    protected void registerModuleCommands(@NotNull ModuleCommandRegistrar registrar) {
        // Registered under the main name cosmetics plus two aliases, cosmetic and particles, all
        // checked against the single dordetec.cosmetics.menu permission.
        registrar.register(
                stubCommand("cosmetics", "dordetec.cosmetics.menu", "modules.cosmetics.stub"), "Open cosmetics menu (skeleton)", List.of("cosmetic", "particles"));
    }
}
