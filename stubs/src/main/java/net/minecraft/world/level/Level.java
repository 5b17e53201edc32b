// Stand-in for Minecraft's Level: its side and its game rules.
package net.minecraft.world.level;

public class Level {

    private final boolean clientSide;
    private final GameRules gameRules;

    public Level(boolean clientSide, GameRules gameRules) {
        this.clientSide = clientSide;
        this.gameRules = gameRules;
    }

    public boolean isClientSide() { return clientSide; }

    public GameRules getGameRules() { return gameRules; }
}
