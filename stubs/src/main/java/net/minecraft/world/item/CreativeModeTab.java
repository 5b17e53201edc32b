// Stand-in for Minecraft's CreativeModeTab: a title and an icon.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTab {

    private final Component title;
    private final Supplier<ItemStack> icon;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon) {
        this.title = title;
        this.icon = icon;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }

    /**
     * Calls the supplier on every call, unlike Minecraft, which calls it once and keeps the stack
     * it gives.
     */
    public ItemStack getIconItem() { return icon.get(); }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;

        public Builder title(Component title) { this.title = title; return this; }

        // The host lists tabs by registration, so there is no order to keep.
        public Builder withTabsBefore(ResourceLocation... tabs) { return this; }

        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }

        public CreativeModeTab build() { return new CreativeModeTab(title, icon); }
    }
}
