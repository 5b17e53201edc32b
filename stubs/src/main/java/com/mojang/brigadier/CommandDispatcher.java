// Stand-in for Brigadier's CommandDispatcher: runs a line through the command tree a word at a time.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns the builder it was given, unlike Brigadier, which builds and returns a command node.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Children are tried in the order they were added; an argument's parse error is kept to report. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        String rest = input.strip();
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + input);
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                String word = child.greedy() ? rest : rest.split(" ", 2)[0];
                try {
                    if (!child.parse(word, context)) continue;
                } catch (CommandSyntaxException e) {
                    error = e;
                    continue;
                }
                // The first child that parses is taken, whereas Brigadier parses every relevant
                // child and sorts the results.
                next = child;
                rest = rest.substring(word.length()).strip();
                break;
            }
            if (next == null) throw error;
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(context);
    }

    /** What Tab offers for the last word of a partial line. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        List<String> out = new ArrayList<>();
        suggest(root, input, new CommandContext<>(source), out);
        return out;
    }

    private void suggest(ArgumentBuilder<S, ?> node, String rest, CommandContext<S> context, List<String> out)
            throws CommandSyntaxException {
        int space = rest.indexOf(' ');
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (space < 0 || child.greedy()) {
                child.suggest(rest, context, out);
                continue;
            }
            boolean parsed;
            try {
                parsed = child.parse(rest.substring(0, space), context);
            } catch (CommandSyntaxException e) {
                parsed = false;
            }
            if (parsed) suggest(child, rest.substring(space + 1), context, out);
        }
    }
}
