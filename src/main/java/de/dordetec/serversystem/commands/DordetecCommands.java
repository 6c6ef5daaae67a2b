package de.dordetec.serversystem.commands;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import de.dordetec.serversystem.DordetecAPI;
import de.dordetec.serversystem.api.module.DordetecModule;
import de.dordetec.serversystem.core.MessageService;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Builds and registers the {@code /dordetec} command (alias {@code /cx}),
 * including the branches contributed by modules.
 */
public final class DordetecCommands {

    private DordetecCommands() {}

    /**
     * Handler for the reloadable COMMANDS lifecycle event. It can run more than once and rebuilds
     * the whole tree, module branches included, every time it runs.
     */
    public static void register(ReloadableRegistrarEvent<Commands> event) {
        Commands commands = event.registrar();

        // Collect the module branches so they can be attached under /dordetec.
        List<LiteralCommandNode<CommandSourceStack>> dordetecBranches = collectModuleDordetecBranches(commands);

        // The root requires dordetec.admin. Children add their own checks on top, so reload needs
        // both dordetec.admin and dordetec.admin.reload.
        var dordetecBuilder = Commands.literal("dordetec")
            .requires(stack -> stack.getSender().hasPermission("dordetec.admin"))
            .executes(ctx -> {
                CommandSender sender = ctx.getSource().getSender();
                send(sender, "commands.dordetec.usage");
                return Command.SINGLE_SUCCESS;
            })
            .then(Commands.literal("reload")
                .requires(stack -> stack.getSender().hasPermission("dordetec.admin.reload"))
                .executes(ctx -> {
                    CommandSender sender = ctx.getSource().getSender();
                    DordetecAPI plugin = DordetecAPI.getInstance();
                    MessageService messages = plugin.getMessageService();
                    // reloadPlugin logs the cause of a failure itself. The sender only gets the
                    // generic failure message.
                    if (plugin.reloadPlugin()) {
                        messages.send(sender, "general.reload-success");
                    } else {
                        messages.send(sender, "general.reload-failed");
                    }
                    return Command.SINGLE_SUCCESS;
                })
            )
            .then(Commands.literal("version")
                .executes(ctx -> {
                    CommandSender sender = ctx.getSource().getSender();
                    DordetecAPI plugin = DordetecAPI.getInstance();
                    plugin.getMessageService().send(
                        sender,
                        "commands.dordetec.version",
                        "version", plugin.getPluginMeta().getVersion()
                    );
                    return Command.SINGLE_SUCCESS;
                })
            );

        // Module branches are attached after reload and version. A branch whose literal matches an
        // existing child is merged into that child by Brigadier rather than added alongside it.
        for (LiteralCommandNode<CommandSourceStack> branch : dordetecBranches) {
            dordetecBuilder.then(branch);
        }

        // cx is registered as an alias of the same built node, so both names share one tree.
        commands.register(
            dordetecBuilder.build(),
            "Main Dordetec administration command",
            List.of("cx")
        );
    }

    /**
     * Iterates over every registered module and lets it add {@code /dordetec}
     * branches on a dedicated {@link ModuleCommandRegistrarImpl}.
     */
    private static List<LiteralCommandNode<CommandSourceStack>> collectModuleDordetecBranches(Commands commands) {
        List<LiteralCommandNode<CommandSourceStack>> branches = new ArrayList<>();
        DordetecAPI plugin = DordetecAPI.getInstance();
        // Returns an empty list when enable did not complete or the facade is unbound, so /dordetec
        // still registers with only its built-in children.
        if (plugin == null || !de.dordetec.serversystem.api.DordetecAPI.isInitialized()) {
            return branches;
        }
        for (DordetecModule module : de.dordetec.serversystem.api.DordetecAPI.getModules()) {
            // Each module gets a fresh registrar, so its id prefixes only its own descriptions and
            // its branches are collected separately.
            ModuleCommandRegistrarImpl registrar =
                new ModuleCommandRegistrarImpl(commands, module.getId());
            // A failing module is logged and skipped while the others continue. Top-level commands
            // it registered before throwing stay registered, but its branches are dropped because
            // addAll is never reached.
            try {
                module.registerCommands(registrar);
                branches.addAll(registrar.getDordetecBranches());
            } catch (Exception e) {
                plugin.getDordetecLogger().severe(
                    "Failed to register commands for module '" + module.getId() + "'", e
                );
            }
        }
        return branches;
    }

    private static void send(CommandSender sender, String path) {
        // Relies on getInstance being non-null, which holds only while the plugin is enabled.
        DordetecAPI.getInstance().getMessageService().send(sender, path);
    }
}
