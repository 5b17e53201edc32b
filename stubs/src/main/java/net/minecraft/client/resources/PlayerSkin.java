// Stand-in for Minecraft's PlayerSkin: only its two body models.
package net.minecraft.client.resources;

public class PlayerSkin {

    public enum Model { WIDE, SLIM }
}
