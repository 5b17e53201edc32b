/*
 * Starts one game for the class with both config files already written: back rendering off, and an
 * offsets file with a null global and a bow entry holding a one-value offset.
 */
package com.caltaro.holster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Config files that are already there when the mod loads. */
class LoadedConfigTest extends HostTest {

    @BeforeAll
    static void load() throws Exception {
        start(Map.of(
                "curiosholster-common.toml", "renderOnBack = false\n",
                "curiosholster_offsets.json", "{\"global\": null, \"items\": {\"minecraft:bow\": {\"offset\": [0.5], \"scale\": 2}}}"));
    }

    @Test
    void partialOffsetsFileIsRepairedOnLoad() throws Exception {
        // The null global and the short offset load as zeros, while the bow's scale of 2 is kept.
        assertTrue(run("/holster offsets").contains("Global — off:(0.000, 0.000, 0.000)  rot:(0.000, 0.000, 0.000)  scale:1.0\n"
                + "[CHAT]   minecraft:bow — off:(0.000, 0.000, 0.000)  rot:(0.000, 0.000, 0.000)  scale:2.0\n"));
    }

    @Test
    void renderOnBackFalseDrawsNothing() throws Exception {
        assertTrue(run("hold minecraft:bow", "key h", "inv").contains("holster (Holster) slot 0: minecraft:bow"));
        // The bow is holstered, yet nothing is drawn.
        assertEquals("", run("render"));
    }
}
