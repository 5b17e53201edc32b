/*
 * Client-only entry point: registers the H key mapping, adds a holster render layer to each player
 * renderer, loads offsets at client setup and links the Mods-menu config button to the adjustment
 * screen. Each consumed key press sends one HolsterSwapPacket to the server, which performs the
 * swap.
 */
package com.caltaro.holster;

import com.mojang.blaze3d.platform.InputConstants;
import com.caltaro.holster.client.HolsterAdjustScreen;
import com.caltaro.holster.client.HolsterOffsetCommand;
import com.caltaro.holster.client.HolsterRenderLayer;
import com.caltaro.holster.client.OffsetConfig;
import com.caltaro.holster.network.HolsterSwapPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

@Mod(value = CuriosHolster.MODID, dist = Dist.CLIENT)
public class CuriosHolsterClient {

    /** Defaults to the H key. */
    public static final KeyMapping HOLSTER_KEY = new KeyMapping(
            "key.curiosholster.holster",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            "key.categories.curiosholster"
    );

    public CuriosHolsterClient(ModContainer container, IEventBus modBus) {
        // Register the in-game config screen factory so the Mods menu links to it
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (mc, parent) -> new HolsterAdjustScreen()
        );

        // Setup, key mapping and layer listeners go on the mod bus; key input and the command
        // registration listen on the game bus.
        modBus.addListener(CuriosHolsterClient::onClientSetup);
        modBus.addListener(CuriosHolsterClient::onRegisterKeyMappings);
        modBus.addListener(CuriosHolsterClient::onAddLayers);
        NeoForge.EVENT_BUS.addListener(CuriosHolsterClient::onKeyInput);
        NeoForge.EVENT_BUS.addListener(HolsterOffsetCommand::register);
    }

    static void onClientSetup(FMLClientSetupEvent event) {
        // Reads the stored offsets into OffsetConfig at client setup.
        OffsetConfig.load();
        CuriosHolster.LOGGER.info("[CuriosHolster] Client setup complete.");
    }

    static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(HOLSTER_KEY);
    }

    static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // There is one renderer per player skin model (wide and slim), so each one gets its own
        // layer; entries that are not a PlayerRenderer are skipped.
        for (PlayerSkin.Model skin : event.getSkins()) {
            var renderer = event.getSkin(skin);
            if (renderer instanceof PlayerRenderer playerRenderer) {
                playerRenderer.addLayer(new HolsterRenderLayer(playerRenderer));
            }
        }
    }

    public static void onKeyInput(InputEvent.Key event) {
        // consumeClick takes one queued press per call, so each key event sends at most one packet
        // and any remaining presses are taken on later events.
        if (HOLSTER_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new HolsterSwapPacket());
        }
    }
}
