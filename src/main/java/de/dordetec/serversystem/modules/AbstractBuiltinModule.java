/*
 * Gives built-in modules a fixed lifecycle around overridable hooks: enable loads the module's
 * YAML file, runs the enable hook, then marks the module enabled; reload loads the file again
 * before its hook; disable runs its hook, then marks it disabled. Command registration always adds
 * a permission-gated literal named after the module id that replies with a configured message,
 * plus whatever the subclass adds.
 */
package de.dordetec.serversystem.modules;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.AbstractDordetecModule;
import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;

/**
 * Base class for all built-in Dordetec modules.
 * Each module registers a branch named after its id via the registrar's Dordetec branch.
 * Override {@link #registerModuleCommands(ModuleCommandRegistrar)} only for
 * root-level shortcuts.
 */
public abstract class AbstractBuiltinModule extends AbstractDordetecModule {

    private final DordetecAPI dordetecPlugin;
    private FileConfiguration moduleConfig;

    protected AbstractBuiltinModule(@NotNull DordetecAPI plugin) {
        super(plugin);
        this.dordetecPlugin = plugin;
    }

    protected final @NotNull DordetecAPI getDordetecPlugin() {
        return dordetecPlugin;
    }

    /**
     * Loads the file on first use if enable hasn't run yet; afterwards it returns the copy from
     * the latest enable or reload.
     */
    protected final @NotNull FileConfiguration getModuleConfig() {
        if (moduleConfig == null) {
            loadModuleConfig();
        }
        return moduleConfig;
    }

    /**
     * For id "homes" this gives "dordetec.module.homes".
     */
    protected @NotNull String getDordetecBranchPermission() {
        return "dordetec.module." + getId();
    }

    @Override
    public final void enable() {
        loadModuleConfig();
        onModuleEnable();
        // Reached only when the hook returns normally, so a throwing onModuleEnable leaves the
        // module unmarked and the exception goes on to the caller.
        markEnabled();
    }

    @Override
    public final void disable() {
        onModuleDisable();
        markDisabled();
    }

    @Override
    public final void reload() {
        loadModuleConfig();
        onModuleReload();
    }

    @Override
    public void registerCommands(@NotNull ModuleCommandRegistrar registrar) {
        registrar.registerDordetecBranch(defaultDordetecBranch());
        registerModuleCommands(registrar);
    }

    /** Override in subclasses for root-level commands only. */
    protected void registerModuleCommands(@NotNull ModuleCommandRegistrar registrar) {}

    protected void onModuleEnable() {}

    protected void onModuleDisable() {}

    protected void onModuleReload() {}

    protected @NotNull LiteralCommandNode<CommandSourceStack> defaultDordetecBranch() {
        // For id 'homes' the reply uses key 'modules.homes.active', sent to whoever ran the
        // command.
        String messageKey = "modules." + getId() + ".active";
        return Commands.literal(getId())
                .requires(stack -> stack.getSender().hasPermission(getDordetecBranchPermission()))
                .executes(ctx -> {
                    dordetecPlugin.getMessageService().send(ctx.getSource().getSender(), messageKey);
                    return Command.SINGLE_SUCCESS;
                })
                .build();
    }

    /**
     * Builds a leaf literal that only senders with the given permission can see and run, and that
     * just sends the given message key.
     */
    protected @NotNull LiteralCommandNode<CommandSourceStack> stubCommand(
            @NotNull String literal,
            @NotNull String permission,
            @NotNull String messageKey
    ) {
        return Commands.literal(literal)
                .requires(stack -> stack.getSender().hasPermission(permission))
                .executes(ctx -> {
                    dordetecPlugin.getMessageService().send(ctx.getSource().getSender(), messageKey);
                    return Command.SINGLE_SUCCESS;
                })
                .build();
    }

    private void loadModuleConfig() {
        // For id 'homes' the file is 'modules/homes.yml', resolved by the ConfigManager.
        this.moduleConfig = dordetecPlugin.getConfigManager().loadOrCreate("modules/" + getId() + ".yml");
    }
}
