/*
 * Sets up the holster on both sides: every item becomes a holster curio, and a creative tab, the
 * swap packet and the common config are registered. Death and respawn work as a pair through
 * RESPAWN_CACHE, keyed by player UUID. When keepInventory is on, the death listener moves the
 * holster stack out of the slot into the map, and the clone listener later takes it back out and
 * writes it into the new player's slot.
 */
package com.caltaro.holster;

import com.mojang.logging.LogUtils;
import com.caltaro.holster.network.HolsterSwapPacket;
import com.caltaro.holster.slot.HolsterSlot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.CuriosApi;

@Mod(CuriosHolster.MODID)
public class CuriosHolster {

    public static final String MODID = "curiosholster";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Curios slot identifier that the death and clone handlers here and the client adjust screen
     * pass to getStacksHandler; only slot 0 of that handler is read or written.
     */
    public static final String HOLSTER_SLOT = "holster";

    // UUID -> holster ItemStack saved at death, restored at respawn
    private static final Map<UUID, ItemStack> RESPAWN_CACHE = new HashMap<>();

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> HOLSTER_TAB =
            CREATIVE_MODE_TABS.register("holster_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.curiosholster"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> Items.LEATHER_CHESTPLATE.getDefaultInstance())
                    .build());

    public CuriosHolster(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);

        // Attaches the deferred register to the mod bus; without this call the tab is never
        // registered.
        CREATIVE_MODE_TABS.register(modEventBus);

        NeoForge.EVENT_BUS.addListener(CuriosHolster::onServerStarting);
        // With HIGHEST, the slot is already empty when lower-priority death listeners run; with
        // LOWEST on clone, the saved stack is written after other clone listeners, so their
        // copying cannot overwrite it.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, CuriosHolster::onPlayerDeath);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, CuriosHolster::onPlayerClone);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // The holster takes any item, as the swap key does.
        BuiltInRegistries.ITEM.forEach(item -> CuriosApi.registerCurio(item, HolsterSlot.INSTANCE));
        LOGGER.info("[CuriosHolster] Common setup complete.");
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads are registered under the mod id with version 1.0.0, and both sides must
        // register a matching version.
        final PayloadRegistrar registrar = event.registrar(MODID).versioned("1.0.0");
        // Client-to-server only; the lambda forwards each received packet and its context to
        // HolsterSwapPacket.handle.
        registrar.playToServer(
                HolsterSwapPacket.TYPE,
                HolsterSwapPacket.STREAM_CODEC,
                (packet, ctx) -> HolsterSwapPacket.handle(packet, ctx)
        );
    }

    public static void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("[CuriosHolster] Server starting.");
    }

    /**
     * Runs at priority HIGHEST, ahead of other death listeners.
     * If keepInventory is enabled, moves the holster item into the respawn cache and clears the slot.
     */
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Only the server-side player fills the cache, so the client copy of the death event
        // leaves the slot untouched.
        if (player.level().isClientSide()) return;
        if (!player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) return;

        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getStacksHandler(CuriosHolster.HOLSTER_SLOT).ifPresent(handler -> {
                    var stacks = handler.getStacks();
                    if (stacks.getSlots() < 1) return;

                    ItemStack current = stacks.getStackInSlot(0);
                    if (current.isEmpty()) return;

                    // The copy is cached and the slot is then set to EMPTY, so the item lives only
                    // in the map until respawn.
                    RESPAWN_CACHE.put(player.getUUID(), current.copy());
                    stacks.setStackInSlot(0, ItemStack.EMPTY);

                    LOGGER.debug("[CuriosHolster] Saved holster item for {} on death: {}",
                            player.getName().getString(), current);
                }));
    }

    /**
     * Runs at priority LOWEST, after other clone listeners.
     * If keepInventory is enabled, restore the saved holster item to the new player.
     */
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clones that are not deaths, such as returning from the End, have no cache entry to
        // restore.
        if (!event.isWasDeath()) return;

        Player newPlayer = event.getEntity();
        if (!newPlayer.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) return;

        // remove reads and deletes in one step, so each saved stack is restored at most once; null
        // means nothing was cached for this UUID.
        ItemStack saved = RESPAWN_CACHE.remove(newPlayer.getUUID());
        if (saved == null || saved.isEmpty()) return;

        CuriosApi.getCuriosInventory(newPlayer).ifPresent(curios ->
                curios.getStacksHandler(CuriosHolster.HOLSTER_SLOT).ifPresent(handler -> {
                    // Writes the cached stack into slot 0 of the new player's holster, replacing
                    // whatever that slot held.
                    handler.getStacks().setStackInSlot(0, saved);
                    LOGGER.debug("[CuriosHolster] Restored holster item for {} on respawn: {}",
                            newPlayer.getName().getString(), saved);
                }));
    }
}
