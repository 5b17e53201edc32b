// Stand-in for Minecraft's CommandSourceStack: who runs a command; the mod's commands ask nothing of it.
package net.minecraft.commands;

public class CommandSourceStack {}
