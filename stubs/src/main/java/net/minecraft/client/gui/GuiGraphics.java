// Stand-in for Minecraft's GuiGraphics: records each line of text drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {

    public final List<String> lines = new ArrayList<>();

    public void drawString(Font font, String text, int x, int y, int color) { lines.add(text); }
}
