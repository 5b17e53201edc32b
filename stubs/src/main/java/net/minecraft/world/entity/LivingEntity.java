// Stand-in for Minecraft's LivingEntity: an entity id and the level it is in.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity {

    private static int nextId;

    private final int id = nextId++;
    private final Level level;

    public LivingEntity(Level level) { this.level = level; }

    public Level level() { return level; }

    public int getId() { return id; }
}
