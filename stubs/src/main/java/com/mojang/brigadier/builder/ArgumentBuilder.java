// Stand-in for Brigadier's ArgumentBuilder: here the builder is itself the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }

    public Command<S> getCommand() { return command; }

    /** Whether this node takes the rest of the line rather than one word. */
    public boolean greedy() { return false; }

    /** Takes the word into the context; false when the word is not this node's. */
    public abstract boolean parse(String word, CommandContext<S> context) throws CommandSyntaxException;

    /** Adds what this node offers for a partly typed word. */
    public abstract void suggest(String partial, CommandContext<S> context, List<String> out) throws CommandSyntaxException;
}
