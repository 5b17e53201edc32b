// Stand-in for Minecraft's Player: a name, a UUID, a main hand and chat.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    private final UUID uuid;
    private final String name;
    private ItemStack mainHand = ItemStack.EMPTY;

    public Player(Level level, UUID uuid, String name) {
        super(level);
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() { return uuid; }

    public Component getName() { return Component.literal(name); }

    public ItemStack getItemInHand(InteractionHand hand) { return mainHand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { mainHand = stack; }

    /**
     * The message is printed to standard output here instead of being sent to the player's chat.
     */
    public void sendSystemMessage(Component message) { System.out.println("[CHAT] " + message.getString()); }
}
