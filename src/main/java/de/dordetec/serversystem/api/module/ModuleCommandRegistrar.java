package de.dordetec.serversystem.api.module;

import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Registration surface handed to a module in
 * {@link DordetecModule#registerCommands(ModuleCommandRegistrar)}. Each module
 * receives its own registrar instance, so calls are scoped to that module.
 */
public interface ModuleCommandRegistrar {

    /**
     * Registers a top-level command built from the module's own literal tree.
     */
    void register(
        @NotNull LiteralCommandNode<CommandSourceStack> node,
        @NotNull String description,
        @NotNull Collection<String> aliases
    );

    /**
     * Convenience alias for {@link #register(LiteralCommandNode, String,
     * Collection)} when no extra aliases are needed.
     */
    default void register(
        @NotNull LiteralCommandNode<CommandSourceStack> node,
        @NotNull String description
    ) {
        // Passes an empty immutable list, so the command is reachable only by its literal name.
        // ModuleCommandRegistrarImpl still prefixes the description with the module id.
        register(node, description, List.of());
    }

    /**
     * Adds the supplied literal tree as a subcommand of {@code /dordetec}.
     * Permission checks for the branch must be set with {@code .requires(...)}
     * when building the literal.
     */
    void registerDordetecBranch(@NotNull LiteralCommandNode<CommandSourceStack> branch);
}
