// Stand-in for NeoForge's IConfigScreenFactory: makes the screen behind a mod's Config button.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

@FunctionalInterface
public interface IConfigScreenFactory {

    Screen createScreen(Minecraft minecraft, Screen modListScreen);
}
