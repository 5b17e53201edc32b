// Stand-in for the Curios API's CuriosApi: registered curio items and each player's curios inventory.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public class CuriosApi {

    private static final ICurioItem DEFAULT = new ICurioItem() {};
    private static final Map<Item, ICurioItem> CURIOS = new HashMap<>();
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new HashMap<>();

    public static void registerCurio(Item item, ICurioItem curio) { CURIOS.put(item, curio); }

    public static ICurioItem getCurio(ItemStack stack) { return CURIOS.getOrDefault(stack.getItem(), DEFAULT); }

    /** A client player sees its server player's curios, as after Curios' sync. A new player starts empty. */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (entity instanceof LocalPlayer local) entity = local.server;
        if (!(entity instanceof Player)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity, CuriosInventory::new));
    }
}
