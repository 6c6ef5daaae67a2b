package de.dordetec.serversystem.commands;

import com.mojang.brigadier.tree.LiteralCommandNode;

import de.dordetec.serversystem.api.module.ModuleCommandRegistrar;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Per-module registrar handed to
 * {@link de.dordetec.serversystem.api.module.DordetecModule#registerCommands}. Top-level
 * registrations go straight to the underlying {@link Commands} registrar; dordetec-branches
 * are buffered on a separate list since {@code /dordetec} itself is registered by
 * DordetecAPI after every module had its turn.
 */
public final class ModuleCommandRegistrarImpl implements ModuleCommandRegistrar {

    private final Commands commands;
    private final String moduleId;
    /**
     * Filled by registerDordetecBranch and read by DordetecCommands once registerCommands has returned.
     */
    private final List<LiteralCommandNode<CommandSourceStack>> dordetecBranches = new ArrayList<>();

    public ModuleCommandRegistrarImpl(@NotNull Commands commands, @NotNull String moduleId) {
        this.commands = commands;
        this.moduleId = moduleId;
    }

    /**
     * Example: module id warps with description Teleport yields "[warps] Teleport". List.copyOf
     * snapshots the aliases, so later changes by the caller have no effect, and a null alias
     * throws NullPointerException.
     */
    @Override
    public void register(
        @NotNull LiteralCommandNode<CommandSourceStack> node,
        @NotNull String description,
        @NotNull Collection<String> aliases
    ) {
        // Prefix the description with the module id.
        commands.register(
            node,
            "[" + moduleId + "] " + description,
            List.copyOf(aliases)
        );
    }

    @Override
    public void registerDordetecBranch(@NotNull LiteralCommandNode<CommandSourceStack> branch) {
        // Duplicates are not checked, so a branch added twice is passed on twice.
        dordetecBranches.add(branch);
    }

    public List<LiteralCommandNode<CommandSourceStack>> getDordetecBranches() {
        // A read-only view, not a copy, so it also shows branches added later through this
        // registrar.
        return Collections.unmodifiableList(dordetecBranches);
    }
}
