/*
 * Runs each job of the mod as console lines in one game started once for the class, checking the
 * printed output or the saved files. Before each test the player respawns with an empty hand and
 * holster, and the global, sword and bow transforms are reset, since a transform saved by one test
 * would otherwise stay for the next.
 */
package com.caltaro.holster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the mod, one test each, then the rules they rest on; one game for the whole class. */
class HolsterJobsTest extends HostTest {

    /**
     * The render line for the holstered sword with no transforms saved; cancelRestoresTheSnapshot
     * reuses it with the X offset shifted by a global 0.1.
     */
    private static final String SWORD_AT_BASE =
            "minecraft:iron_sword FIXED translate (-0.050, 0.275, 0.200) rotate (0.000, 0.000, -90.000) scale 0.625";

    @BeforeAll
    static void load() throws Exception {
        start(Map.of());
    }

    /** A new player with an empty hand and holster, and no transforms. */
    @BeforeEach
    void reset() throws Exception {
        // Only the sword and bow need per-item resets, as they are the only items the tests store
        // transforms for; each global reset clears one component.
        run("gamerule keepInventory false", "respawn", "/holster globaloffset reset", "/holster globalrotation reset",
                "/holster globalscale reset", "/holster reset minecraft:iron_sword", "/holster reset minecraft:bow");
    }

    private static void holsterSword() throws Exception {
        // H is the swap key, so with an empty holster the held sword moves into it and the hand
        // ends empty.
        run("hold minecraft:iron_sword", "key h");
    }

    @Test
    void loadRegistersEverything() throws Exception {
        assertTrue(startOutput.contains("[CuriosHolster] Common setup complete."));
        assertTrue(startOutput.contains("[CuriosHolster] Client setup complete."));
        String out = run("keys", "tabs", "mods");
        assertTrue(out.contains("Holster Item [Curios Holster] key H"));
        assertTrue(out.contains("curiosholster:holster_tab \"Curios Holster\" icon minecraft:leather_chestplate"));
        assertTrue(out.contains("curiosholster Curios Holster 1.0.0"));
        assertTrue(Files.readString(config("curiosholster-common.toml"))
                .contains("# Whether to render the holstered item on the player's back\nrenderOnBack = true"));
    }

    @Test
    void holsterSlotTakesAnyItemAndGivesItBack() throws Exception {
        assertTrue(run("inv").contains("holster (Holster) slot 0: empty"));
        assertTrue(run("hold minecraft:stick", "equip holster", "inv").contains("holster (Holster) slot 0: minecraft:stick"));
        assertTrue(run("unequip holster", "inv").contains("main hand: minecraft:stick\nholster (Holster) slot 0: empty"));
        // HolsterSlot refuses an empty stack.
        assertTrue(run("hold minecraft:air", "equip holster").contains("The holster slot does not take empty"));
    }

    @Test
    void swapKeySwapsHandAndHolster() throws Exception {
        holsterSword();
        // Another key swaps nothing.
        assertTrue(run("key j", "inv").contains("main hand: empty\nholster (Holster) slot 0: minecraft:iron_sword"));
        // With the sword holstered, holding a bow and pressing H swaps both ways.
        run("hold minecraft:bow", "key h");
        assertTrue(run("inv").contains("main hand: minecraft:iron_sword\nholster (Holster) slot 0: minecraft:bow"));
    }

    @Test
    void backRenderDrawsTheHolsteredItem() throws Exception {
        assertEquals("", run("render"));
        holsterSword();
        assertEquals(SWORD_AT_BASE + "\n", run("render"));
    }

    @Test
    void renderStacksGlobalAndItemTransforms() throws Exception {
        holsterSword();
        run("/holster globaloffset 0.1 0.2 0.3", "/holster offset 0.1 0 0", "/holster globalrotation 10 0 0",
                "/holster rotation 2 0 1", "/holster globalscale 2", "/holster scale 0.5");
        // Offsets add to the base, so X is -0.05 + 0.1 + 0.1 = 0.15; rotations add too, so Z is
        // -90 + 1 = -89; scales multiply, 0.625 × 2 × 0.5 = 0.625.
        assertEquals("minecraft:iron_sword FIXED translate (0.150, 0.475, 0.500) rotate (12.000, 0.000, -89.000) scale 0.625\n",
                run("render"));
    }

    @Test
    void keepInventoryRestoresTheHolster() throws Exception {
        holsterSword();
        run("gamerule keepInventory true", "die", "respawn");
        assertTrue(run("inv").contains("holster (Holster) slot 0: minecraft:iron_sword"));
    }

    @Test
    void withoutKeepInventoryTheHolsterDrops() throws Exception {
        holsterSword();
        assertTrue(run("die").contains("Dropped minecraft:iron_sword"));
        assertTrue(run("respawn", "inv").contains("holster (Holster) slot 0: empty"));
    }

    @Test
    void perItemCommandsStoreTheHolsteredItem() throws Exception {
        holsterSword();
        assertTrue(run("/holster offset 0.1 0 0").contains("[Holster] offset for 'minecraft:iron_sword' → (0.1, 0.0, 0.0)"));
        // The file is pretty-printed JSON with two-space indents, keyed by item id.
        assertTrue(offsetsFile().contains("\"minecraft:iron_sword\": {\n      \"offset\": [\n        0.1,"));
        // Rotation is in degrees, so it takes the global rotation's bounds.
        run("/holster rotation 90 0 0", "/holster scale 3");
        assertTrue(run("/holster offsets").contains("minecraft:iron_sword — off:(0.100, 0.000, 0.000)  rot:(90.000, 0.000, 0.000)  scale:3.0"));
    }

    @Test
    void commandsRefuseWhatTheyCannotStore() throws Exception {
        // With nothing holstered, a per-item command has no item to key the transform by, so the
        // file gets no item entry.
        assertTrue(run("/holster offset 0.1 0 0").contains("[Holster] Holster is empty — equip an item first."));
        assertFalse(offsetsFile().contains("minecraft:"));
        holsterSword();
        // The argument bounds reject these values before any command runs: offset up to 2, scale
        // from 0.1, global rotation up to 180.
        assertTrue(run("/holster offset 3 0 0").contains("Float must not be more than 2.0, found 3.0"));
        assertTrue(run("/holster scale 0.05").contains("Float must not be less than 0.1, found 0.05"));
        assertTrue(run("/holster globalrotation 0 181 0").contains("Float must not be more than 180.0, found 181.0"));
        assertFalse(offsetsFile().contains("minecraft:"));
        assertTrue(run("/holster offsets").contains("rot:(0.000, 0.000, 0.000)  scale:1.0\n[CHAT]   (no per-item transforms saved)"));
    }

    @Test
    void anIdentityTransformLeavesTheFile() throws Exception {
        holsterSword();
        run("/holster offset 0.1 0 0");
        assertTrue(offsetsFile().contains("minecraft:iron_sword"));
        // Setting the offset back to zeros leaves an identity transform, which the mod removes
        // from the file rather than storing.
        run("/holster offset 0 0 0");
        assertFalse(offsetsFile().contains("minecraft:iron_sword"));
    }

    @Test
    void resetRemovesOneItem() throws Exception {
        holsterSword();
        run("/holster offset 0.1 0 0");
        // suggest prints what Tab offers; the uppercase SWORD still gives the sword's id, so
        // matching ignores case.
        assertEquals("minecraft:iron_sword\n", run("suggest /holster reset SWORD"));
        assertTrue(run("/holster reset minecraft:iron_sword").contains("[Holster] Reset all transforms for: minecraft:iron_sword"));
        assertFalse(offsetsFile().contains("minecraft:iron_sword"));
        // An unknown id writes nothing, so a deleted file stays deleted.
        Files.delete(config("curiosholster_offsets.json"));
        assertTrue(run("/holster reset minecraft:stick").contains("[Holster] No saved transform for: minecraft:stick"));
        // offsetsFile gives "" only when the file is missing, so this shows nothing was written.
        assertEquals("", offsetsFile());
    }

    @Test
    void globalCommandsSetAndResetOneComponent() throws Exception {
        run("/holster globaloffset 0.1 0.2 0.3", "/holster globalrotation 0 90 0", "/holster globalscale 2");
        assertTrue(run("/holster offsets").contains("Global — off:(0.100, 0.200, 0.300)  rot:(0.000, 90.000, 0.000)  scale:2.0"));
        // Resetting the global rotation zeros it but keeps the global offset and scale, and the
        // scale of 2 stays in the file.
        assertTrue(run("/holster globalrotation reset").contains("[Holster] globalrotation reset."));
        assertTrue(run("/holster offsets").contains("Global — off:(0.100, 0.200, 0.300)  rot:(0.000, 0.000, 0.000)  scale:2.0"));
        assertTrue(offsetsFile().contains("\"scale\": 2.0"));
    }

    @Test
    void listShowsGlobalAndEveryItem() throws Exception {
        holsterSword();
        // Per-item commands apply to whatever is holstered: scale 2 goes to the sword, then after
        // H swaps the bow in, scale 3 goes to the bow.
        run("/holster scale 2", "hold minecraft:bow", "key h", "/holster scale 3");
        assertTrue(run("/holster offsets").endsWith("scale:1.0\n"
                + "[CHAT]   minecraft:iron_sword — off:(0.000, 0.000, 0.000)  rot:(0.000, 0.000, 0.000)  scale:2.0\n"
                + "[CHAT]   minecraft:bow — off:(0.000, 0.000, 0.000)  rot:(0.000, 0.000, 0.000)  scale:3.0\n"));
    }

    @Test
    void commandAndModsListOpenTheScreen() throws Exception {
        assertTrue(run("/holster ui", "screen").startsWith("Holster Adjustment\n  Global\n  Item:\n  (no item in holster)\n"));
        run("press Cancel");
        assertTrue(run("config curiosholster", "screen").startsWith("Holster Adjustment\n"));
        run("press Cancel");
        assertEquals("No screen is open\n", run("screen"));
    }

    @Test
    void slidersPreviewAndSaveWrites() throws Exception {
        holsterSword();
        run("/holster ui", "drag 7 0.75", "drag 6 0.5");
        // Slider 7, the item's Off X, at 0.75 gives offset 0.5, so render's X goes from -0.05 to
        // 0.45; slider 6 at 0.5 gives global scale 1.55.
        assertTrue(run("render").contains("translate (0.450, 0.275, 0.200)"));
        // Dragging only previews: the file gets the sword's entry only on Save & Close.
        assertFalse(offsetsFile().contains("minecraft:iron_sword"));
        run("press Save & Close");
        assertTrue(offsetsFile().contains("\"minecraft:iron_sword\": {\n      \"offset\": [\n        0.5,"));
        assertTrue(offsetsFile().contains("\"scale\": 1.55"));
        assertEquals("No screen is open\n", run("screen"));
    }

    @Test
    void cancelRestoresTheSnapshot() throws Exception {
        holsterSword();
        run("/holster globaloffset 0.1 0 0", "/holster ui", "drag 0 1", "drag 7 1", "press Reset Global");
        // Reset Global zeroes the global sliders on screen, including the 0.1 offset saved
        // earlier.
        assertTrue(run("screen").contains("[0] Off X: 0.000"));
        run("press Cancel");
        // Cancel brings back what was in place when the screen opened, so X is -0.05 + 0.1 = 0.05
        // and the item drag is gone.
        assertEquals(SWORD_AT_BASE.replace("-0.050", "0.050") + "\n", run("render"));
    }

    @Test
    void pasteToItemCopiesWhatCopyItemTook() throws Exception {
        holsterSword();
        // Slider 13, the item scale, at 1 gives 3; Copy Item keeps that transform after the screen
        // closes and the bow is swapped in.
        run("/holster ui", "drag 13 1", "press Copy Item", "press Save & Close", "hold minecraft:bow", "key h");
        run("/holster ui", "press Paste to Item", "press Save & Close");
        assertTrue(run("/holster offsets").contains("minecraft:bow — off:(0.000, 0.000, 0.000)  rot:(0.000, 0.000, 0.000)  scale:3.0"));
    }

    @Test
    void itemColumnIsInactiveWithAnEmptyHolster() throws Exception {
        // With no holstered item the item column's sliders and Paste to Item are inactive, so the
        // drag on slider 7 leaves 0, while global slider 0 stays active.
        String screen = run("/holster ui", "drag 7 1", "screen");
        assertTrue(screen.contains("[7] Off X: 0.000 (inactive)"));
        assertTrue(screen.contains("[15] Paste to Item (inactive)"));
        assertTrue(screen.contains("[0] Off X: 0.000\n"));
        run("press Cancel");
    }
}
