/*
 * Defines a payload with no data that swaps the player's main-hand item with the item in the first
 * holster curio slot. The codec writes nothing and reads back a new empty instance. handle queues
 * its work through the context and acts only when the context player is a server player.
 */
package com.caltaro.holster.network;

import com.caltaro.holster.CuriosHolster;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public record HolsterSwapPacket() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<HolsterSwapPacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(CuriosHolster.MODID, "holster_swap"));

    // The packet carries no data
    public static final StreamCodec<ByteBuf, HolsterSwapPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, pkt) -> {},
                    buf -> new HolsterSwapPacket()
            );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(HolsterSwapPacket packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Any player that is not a server player, including null, makes the handler return
            // without changes.
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            CuriosApi.getCuriosInventory(player).ifPresent(curiosInventory ->
                    curiosInventory.getStacksHandler(CuriosHolster.HOLSTER_SLOT).ifPresent(stacksHandler -> {
                        IDynamicStackHandler stacks = stacksHandler.getStacks();
                        // A holster slot type with zero slots leaves both hand and holster
                        // untouched.
                        if (stacks.getSlots() < 1) return;

                        // Copies are taken before clearing, so each item still exists when it is
                        // written to the other place.
                        ItemStack holsterCopy   = stacks.getStackInSlot(0).copy();
                        ItemStack mainHandCopy  = player.getItemInHand(InteractionHand.MAIN_HAND).copy();

                        stacks.setStackInSlot(0, ItemStack.EMPTY);
                        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);

                        // An empty main hand puts ItemStack.EMPTY into the holster, so swapping an
                        // empty hand leaves the holster empty.
                        curiosInventory.setEquippedCurio(CuriosHolster.HOLSTER_SLOT, 0, mainHandCopy);
                        player.setItemInHand(InteractionHand.MAIN_HAND, holsterCopy);
                    })
            );
        });
    }
}
