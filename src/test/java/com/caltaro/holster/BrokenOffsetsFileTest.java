/*
 * Starts the game with an offsets file that ends mid-object, then checks that the list shows
 * defaults, scale 1.0 rather than the file's 2, and that the file stays untouched until a command
 * saves.
 */
package com.caltaro.holster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** An offsets file that does not parse, found at client setup. */
class BrokenOffsetsFileTest extends HostTest {

    @Test
    void brokenFileGivesDefaultsAndIsLeftUntilTheNextSave() throws Exception {
        start(Map.of("curiosholster_offsets.json", "{\"global\": {\"scale\": 2}, \"items\": {"));
        assertTrue(run("/holster offsets").contains("scale:1.0\n[CHAT]   (no per-item transforms saved)"));
        assertEquals("{\"global\": {\"scale\": 2}, \"items\": {", offsetsFile());
        run("/holster globalscale 3");
        // Saving rewrites the whole file as indented JSON.
        assertTrue(offsetsFile().startsWith("{\n  \"global\": {"));
    }
}
