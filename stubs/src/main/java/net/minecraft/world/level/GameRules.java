// Stand-in for Minecraft's GameRules: the boolean rules by name; only keepInventory exists here.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {

    public static final String RULE_KEEPINVENTORY = "keepInventory";

    private final Map<String, Boolean> rules = new HashMap<>(Map.of(RULE_KEEPINVENTORY, false));

    public boolean getBoolean(String rule) { return rules.get(rule); }

    /** Returns false for a rule that does not exist. */
    public boolean set(String rule, boolean value) { return rules.replace(rule, value) != null; }
}
