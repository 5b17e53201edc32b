// Stand-in for Minecraft's ItemStack: one item; a stack of air is empty.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }

    public boolean isEmpty() { return item == Items.AIR; }

    public ItemStack copy() { return new ItemStack(item); }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(item)); }
}
