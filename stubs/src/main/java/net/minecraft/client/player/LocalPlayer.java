// Stand-in for Minecraft's LocalPlayer: the client's view of its server player, seeing the same hand.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {

    /** The server player this client player shows, as after the game's sync. */
    public final ServerPlayer server;

    public LocalPlayer(Level level, ServerPlayer server) {
        super(level, server.getUUID(), server.getName().getString());
        this.server = server;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) { return server.getItemInHand(hand); }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) { server.setItemInHand(hand, stack); }
}
