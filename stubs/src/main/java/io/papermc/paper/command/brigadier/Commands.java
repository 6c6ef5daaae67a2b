// Stand-in for Paper's Commands registrar.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Collection;

public interface Commands {

    static LiteralArgumentBuilder<CommandSourceStack> literal(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    /**
     * Returns nothing here; Paper's register returns the set of labels it registered.
     */
    void register(LiteralCommandNode<CommandSourceStack> node, String description, Collection<String> aliases);
}
