// Stand-in for Minecraft's AbstractSliderButton: a position in [0, 1] that the player drags.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /** An inactive slider cannot be dragged. */
    public void drag(double position) {
        if (!active) return;
        value = Math.max(0, Math.min(1, position));
        applyValue();
        updateMessage();
    }
}
