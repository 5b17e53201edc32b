// Stand-in for the Curios API's SlotContext: which slot of whose inventory is meant.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

public record SlotContext(String identifier, LivingEntity entity, int index) {}
