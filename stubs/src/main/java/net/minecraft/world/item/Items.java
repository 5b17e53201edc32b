// Stand-in for Minecraft's Items: the few vanilla items the host's world holds.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {

    public static final Item AIR = register("air");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item BOW = register("bow");
    public static final Item STICK = register("stick");
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate");

    /**
     * Registers a plain Item with no properties, whereas Minecraft's swords and bow belong to
     * their own Item subclasses.
     */
    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item());
    }
}
