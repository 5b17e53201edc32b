// Stand-in for Minecraft's chat Component: literal text, or a key looked up in the loaded language files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {

    /** Filled by the host from each loaded mod's en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translate;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) { return new Component(text, false); }

    public static Component translatable(String key) { return new Component(key, true); }

    public static Component empty() { return literal(""); }

    /** A missing key shows as itself. */
    public String getString() { return translate ? LANGUAGE.getOrDefault(text, text) : text; }
}
