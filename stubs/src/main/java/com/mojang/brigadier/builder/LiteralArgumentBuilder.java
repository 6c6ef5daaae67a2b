// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.function.Predicate;

public final class LiteralArgumentBuilder<S> {

    private final String literal;
    /** Holds the children added so far, merged by name. */
    private final LiteralCommandNode<S> arguments = new LiteralCommandNode<>("", source -> true, null);
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    /**
     * The constructor is public here; Brigadier's is protected, and builders come from its static
     * literal method.
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        return then(child.build());
    }

    public LiteralArgumentBuilder<S> then(LiteralCommandNode<S> child) {
        arguments.addChild(child);
        return this;
    }

    public LiteralCommandNode<S> build() {
        LiteralCommandNode<S> node = new LiteralCommandNode<>(literal, requirement, command);
        arguments.getChildren().forEach(node::addChild);
        return node;
    }
}
