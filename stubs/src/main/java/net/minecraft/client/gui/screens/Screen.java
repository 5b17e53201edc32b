// Stand-in for Minecraft's Screen: a title, a size and its widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    public final Component title;
    public final List<AbstractWidget> renderables = new ArrayList<>();
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) { this.title = title; }

    /** Called on opening: the widgets are built anew. */
    public void init(Minecraft minecraft, int width, int height) {
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    /** A widget is drawn as its index, its message and, when it takes no input, "(inactive)". */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (int i = 0; i < renderables.size(); i++) {
            AbstractWidget widget = renderables.get(i);
            graphics.drawString(font, "[" + i + "] " + widget.getMessage().getString() + (widget.active ? "" : " (inactive)"), 0, 0, 0xFFFFFF);
        }
    }

    /** No picture is drawn here, so there is no background to draw. */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public void onClose() { Minecraft.getInstance().setScreen(null); }
}
