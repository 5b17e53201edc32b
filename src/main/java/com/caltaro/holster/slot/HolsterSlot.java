/*
 * Curio behaviour for the holster, shared through one instance because the constructor is private.
 */
package com.caltaro.holster.slot;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class HolsterSlot implements ICurioItem {

    public static final HolsterSlot INSTANCE = new HolsterSlot();

    private HolsterSlot() {}

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // An empty stack is refused; any other stack is accepted whatever the slot context.
        return !stack.isEmpty();
    }

    @Override
    public boolean canUnequip(SlotContext slotContext, ItemStack stack) {
        return true;
    }
}
