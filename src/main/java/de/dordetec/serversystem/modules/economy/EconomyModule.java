/*
 * Builtin module under the id economy that registers three placeholder commands through the given
 * registrar, all sharing the modules.economy.stub key and each with its own dordetec.economy
 * permission string.
 */
package de.dordetec.serversystem.modules.economy;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;
import de.dordetec.serversystem.modules.AbstractBuiltinModule;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Economy commands (balance, pay, top balances). Stubs only for now. */
public final class EconomyModule extends AbstractBuiltinModule {

    public EconomyModule(@NotNull DordetecAPI plugin) {
        super(plugin);
    }

    @Override
    public @NotNull String getId() {
        return "economy";
    }

    @Override
    protected void registerModuleCommands(@NotNull ModuleCommandRegistrar registrar) {
        // Only balance gets aliases, bal and money; pay and baltop pass an empty immutable list
        // and so register under their main names alone.
        registrar.register(
                stubCommand("balance", "dordetec.economy.balance", "modules.economy.stub"), "Show your balance (skeleton)", List.of("bal", "money"));
        registrar.register(
                stubCommand("pay", "dordetec.economy.pay", "modules.economy.stub"), "Pay another player (skeleton)", List.of());
        registrar.register(
                stubCommand("baltop", "dordetec.economy.baltop", "modules.economy.stub"), "Top balances (skeleton)", List.of());
    }
}
