// Stand-in for Mojang's brigadier: the tree of registered literal commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Only literal words split on spaces are matched here, whereas brigadier also parses typed
        // argument nodes.
        return root.run(input.trim().split(" +"), 0, source);
    }
}
