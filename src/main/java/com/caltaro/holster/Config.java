/*
 * Declares the common config spec with one boolean, renderOnBack (default true), built once into
 * SPEC, which the mod constructor registers.
 */
package com.caltaro.holster;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue RENDER_ON_BACK = BUILDER
            .comment("Whether to render the holstered item on the player's back")
            .define("renderOnBack", true);

    static final ModConfigSpec SPEC = BUILDER.build();
}
