// Stand-in for Minecraft's InteractionHand: the player here has only a main hand.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
