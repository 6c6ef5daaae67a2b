// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class LiteralCommandNode<S> {

    private final String literal;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final Map<String, LiteralCommandNode<S>> children = new LinkedHashMap<>();

    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command) {
        this.literal = literal;
        this.requirement = requirement;
        this.command = command;
    }

    public String getLiteral() {
        return literal;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public LiteralCommandNode<S> getChild(String literal) {
        return children.get(literal);
    }

    public Collection<LiteralCommandNode<S>> getChildren() {
        return new ArrayList<>(children.values());
    }

    /**
     * A child whose literal is already there is merged into the one there: its command, when it
     * has one, replaces the old one, and its own children are merged in the same way.
     */
    public void addChild(LiteralCommandNode<S> child) {
        LiteralCommandNode<S> existing = children.get(child.literal);
        if (existing == null) {
            children.put(child.literal, child);
            return;
        }
        if (child.command != null) {
            existing.command = child.command;
        }
        child.getChildren().forEach(existing::addChild);
    }
}
