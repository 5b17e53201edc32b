/*
 * Builds a Brigadier command tree under the literal "holster" on the client command dispatcher.
 * Each leaf reads its float or string arguments and, for per-item commands, looks up the registry
 * ID of the item in the Curios holster slot. It then calls the matching OffsetConfig method, which
 * changes the shared in-memory transform data and writes it to disk. The player gets a chat reply,
 * and the return value is 1 on success or 0 when nothing was changed. The render layer reads that
 * same OffsetConfig data on the next frame, so changes show at once.
 */
package com.caltaro.holster.client;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.caltaro.holster.CuriosHolster;

import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Registers {@code /holster} client-side commands for live transform adjustment.
 *
 * <pre>
 *  Per-item commands (target the item currently equipped in the holster slot):
 *    /holster offset   &lt;x&gt; &lt;y&gt; &lt;z&gt;      set item position offset
 *    /holster rotation &lt;x&gt; &lt;y&gt; &lt;z&gt;      set item rotation in degrees
 *    /holster scale    &lt;v&gt;                set item scale multiplier
 *    /holster reset    &lt;item_id&gt;          remove all transforms for one item
 *
 *  Global commands (affect every item, stacks with per-item):
 *    /holster globaloffset   &lt;x&gt; &lt;y&gt; &lt;z&gt; | reset
 *    /holster globalrotation &lt;x&gt; &lt;y&gt; &lt;z&gt; | reset
 *    /holster globalscale    &lt;v&gt; | reset
 *
 *  Other:
 *    /holster offsets   list all configured transforms
 *    /holster ui        open the visual adjustment screen
 * </pre>
 */
public class HolsterOffsetCommand {

    /**
     * The per-item branches pass two-argument setters that match ItemXYZConsumer, and the global
     * branches pass XYZConsumer setters with a matching Runnable reset. Sibling literal names are
     * all distinct, so the order of the then calls does not affect parsing.
     */
    public static void register(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
            lit("holster")
                .then(perItemXYZ("offset",   OffsetConfig::setItemOffset))
                .then(perItemXYZ("rotation", OffsetConfig::setItemRotation))
                .then(perItemScale("scale"))
                .then(buildReset())
                .then(globalXYZ("globaloffset",   OffsetConfig::setGlobalOffset,   OffsetConfig::resetGlobalOffset))
                .then(globalXYZ("globalrotation", OffsetConfig::setGlobalRotation, OffsetConfig::resetGlobalRotation))
                .then(buildGlobalScale())
                .then(buildList())
                .then(buildUI())
        );
    }

    // -------------------------------------------------------------------------
    //  Helpers
    // -------------------------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> lit(String n) {
        return LiteralArgumentBuilder.literal(n);
    }

    /**
     * FloatArgumentType checks the bounds while parsing. A value outside [mn, mx] is rejected with
     * a syntax error before any executes callback runs.
     */
    private static RequiredArgumentBuilder<CommandSourceStack, Float> floatArg(String n, float mn, float mx) {
        return RequiredArgumentBuilder.argument(n, FloatArgumentType.floatArg(mn, mx));
    }

    /** Returns the registry ID of the item currently in the holster slot, or null on failure. */
    private static String currentHolsterItemId(Minecraft mc) {
        // Without a player there is nowhere to send a message, so this case returns null silently.
        // Every later failure sends its own chat message before returning null, so callers only
        // have to return 0.
        if (mc.player == null) return null;
        Optional<ICuriosItemHandler> curios = CuriosApi.getCuriosInventory(mc.player);
        if (curios.isEmpty()) {
            mc.player.sendSystemMessage(Component.literal("[Holster] Curios inventory not available."));
            return null;
        }
        Optional<ICurioStacksHandler> handler = curios.get().getStacksHandler(CuriosHolster.HOLSTER_SLOT);
        if (handler.isEmpty()) {
            mc.player.sendSystemMessage(Component.literal("[Holster] Holster slot not found."));
            return null;
        }
        // Only the first stack of the holster slot is used, the same stack the render layer draws.
        ItemStack stack = handler.get().getStacks().getStackInSlot(0);
        if (stack.isEmpty()) {
            mc.player.sendSystemMessage(Component.literal("[Holster] Holster is empty — equip an item first."));
            return null;
        }
        // The key is turned into its namespaced string form, such as "minecraft:iron_sword", and
        // that exact string is the key for per-item transforms.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id == null) {
            mc.player.sendSystemMessage(Component.literal("[Holster] Could not determine item registry ID."));
            return null;
        }
        return id.toString();
    }

    // -------------------------------------------------------------------------
    //  Per-item commands
    // -------------------------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> perItemXYZ(String name, ItemXYZConsumer action) {
        // Each of x, y and z must be within [-2, 2], or ±180 degrees for rotation, as in globalXYZ.
        // Anything outside fails parsing, and nothing is stored.
        float range = name.contains("rotation") ? 180f : 2f;
        // The arguments are nested, so executes is attached only after z. For example, "/holster
        // offset 1 0.5" without z is incomplete and runs nothing.
        return lit(name).then(floatArg("x", -range, range)
            .then(floatArg("y", -range, range)
                .then(floatArg("z", -range, range)
                    .executes(ctx -> {
                        float x = FloatArgumentType.getFloat(ctx, "x");
                        float y = FloatArgumentType.getFloat(ctx, "y");
                        float z = FloatArgumentType.getFloat(ctx, "z");
                        Minecraft mc = Minecraft.getInstance();
                        // The item is resolved only after all three floats have parsed. A failed
                        // lookup returns 0, and nothing is stored.
                        String id = currentHolsterItemId(mc);
                        if (id == null) return 0;
                        // This replaces only the offset or only the rotation of the item's
                        // transform and keeps its other parts, then saves to disk. If the result
                        // is identity (all zeros and scale 1), the entry is removed. For example,
                        // "rotation 0 0 0" on an item that has only a rotation set deletes its
                        // entry.
                        action.accept(id, x, y, z);
                        if (mc.player != null)
                            mc.player.sendSystemMessage(Component.literal(
                                "[Holster] " + name + " for '" + id + "' → (" + x + ", " + y + ", " + z + ")"));
                        return 1;
                    })
                )
            )
        );
    }

    /**
     * The value must lie in [0.1, 5]. When rendered, it multiplies the global scale and the base
     * 0.625; for example, 2 with a global scale of 1 gives 1.25.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> perItemScale(String name) {
        return lit(name).then(floatArg("value", 0.1f, 5f).executes(ctx -> {
            float v = FloatArgumentType.getFloat(ctx, "value");
            Minecraft mc = Minecraft.getInstance();
            String id = currentHolsterItemId(mc);
            if (id == null) return 0;
            // Setting scale 1 on an item with zero offset and zero rotation removes its saved
            // entry instead of storing an identity transform.
            OffsetConfig.setItemScale(id, v);
            if (mc.player != null)
                mc.player.sendSystemMessage(Component.literal("[Holster] scale for '" + id + "' → " + v));
            return 1;
        }));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildReset() {
        // A greedy string takes the rest of the line. This lets IDs containing ':' be typed, which
        // a single-word string argument would reject.
        return lit("reset").then(
            RequiredArgumentBuilder.<CommandSourceStack, String>argument("item", StringArgumentType.greedyString())
                .suggests((ctx, builder) -> {
                    // Each saved key that contains the lowercased typed text anywhere is
                    // suggested. For example, typing "sword" offers "minecraft:iron_sword" if it
                    // is saved.
                    String rem = builder.getRemainingLowerCase();
                    OffsetConfig.getAllItemTransforms().keySet().stream()
                        .filter(id -> id.contains(rem))
                        .forEach(builder::suggest);
                    return builder.buildFuture();
                })
                .executes(ctx -> {
                    // The ID is matched exactly against the saved keys, with no lowercasing or
                    // namespace added. So "iron_sword" does not match "minecraft:iron_sword".
                    String id = StringArgumentType.getString(ctx, "item");
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.player == null) return 0;
                    // An unknown ID returns 0 and leaves the file untouched.
                    if (!OffsetConfig.getAllItemTransforms().containsKey(id)) {
                        mc.player.sendSystemMessage(Component.literal("[Holster] No saved transform for: " + id));
                        return 0;
                    }
                    OffsetConfig.removeItemTransform(id);
                    mc.player.sendSystemMessage(Component.literal("[Holster] Reset all transforms for: " + id));
                    return 1;
                })
        );
    }

    // -------------------------------------------------------------------------
    //  Global commands
    // -------------------------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> globalXYZ(
            String name, XYZConsumer action, Runnable onReset) {
        // The bounds are the same as in perItemXYZ: ±180 for rotation names and ±2 for offsets.
        float range = name.contains("rotation") ? 180f : 2f;
        // "reset" is a sibling of the x argument, so "/holster globaloffset reset" takes the
        // literal branch and numeric input takes the float branch.
        return lit(name)
            .then(lit("reset").executes(ctx -> {
                // The reset zeroes only this component of the global transform, keeps the other
                // parts, and saves to disk.
                onReset.run();
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null)
                    mc.player.sendSystemMessage(Component.literal("[Holster] " + name + " reset."));
                return 1;
            }))
            .then(floatArg("x", -range, range)
                .then(floatArg("y", -range, range)
                    .then(floatArg("z", -range, range)
                        .executes(ctx -> {
                            float x = FloatArgumentType.getFloat(ctx, "x");
                            float y = FloatArgumentType.getFloat(ctx, "y");
                            float z = FloatArgumentType.getFloat(ctx, "z");
                            // Global values are not tied to the held item, so no slot lookup is
                            // needed, and this works even with an empty holster.
                            action.accept(x, y, z);
                            Minecraft mc = Minecraft.getInstance();
                            if (mc.player != null)
                                mc.player.sendSystemMessage(Component.literal(
                                    "[Holster] " + name + " → (" + x + ", " + y + ", " + z + ")"));
                            return 1;
                        })
                    )
                )
            );
    }

    /**
     * This follows the same shape as globalXYZ with a single value. The reset branch sets scale
     * back to 1.0 and keeps offset and rotation.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildGlobalScale() {
        return lit("globalscale")
            .then(lit("reset").executes(ctx -> {
                OffsetConfig.resetGlobalScale();
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null) mc.player.sendSystemMessage(Component.literal("[Holster] globalscale reset."));
                return 1;
            }))
            .then(floatArg("value", 0.1f, 5f).executes(ctx -> {
                float v = FloatArgumentType.getFloat(ctx, "value");
                OffsetConfig.setGlobalScale(v);
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null)
                    mc.player.sendSystemMessage(Component.literal("[Holster] globalscale → " + v));
                return 1;
            }));
    }

    // -------------------------------------------------------------------------
    //  List command
    // -------------------------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> buildList() {
        return lit("offsets").executes(ctx -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return 0;

            // getGlobal returns a copy, so formatting it here cannot change the stored data.
            OffsetConfig.TransformData g = OffsetConfig.getGlobal();
            mc.player.sendSystemMessage(Component.literal(
                "[Holster] Global — off:(" + fmt(g.offset) + ")  rot:(" + fmt(g.rotation) + ")  scale:" + g.scale));

            // This is an unmodifiable view of the live map, so entries print in the order they
            // were first inserted or loaded.
            Map<String, OffsetConfig.TransformData> all = OffsetConfig.getAllItemTransforms();
            if (all.isEmpty()) {
                mc.player.sendSystemMessage(Component.literal("  (no per-item transforms saved)"));
            } else {
                // Each saved item gets its own chat line, formatted the same way as the global
                // line.
                all.forEach((id, t) -> mc.player.sendSystemMessage(
                    Component.literal("  " + id + " — off:(" + fmt(t.offset) + ")  rot:(" + fmt(t.rotation) + ")  scale:" + t.scale)));
            }
            return 1;
        });
    }

    // -------------------------------------------------------------------------
    //  UI command
    // -------------------------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> buildUI() {
        return lit("ui").executes(ctx -> {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return 0;
            // The screen switch is queued on the client executor instead of calling setScreen
            // directly inside the command callback.
            mc.execute(() -> mc.setScreen(new HolsterAdjustScreen()));
            return 1;
        });
    }

    /**
     * This needs arrays of at least three elements, which OffsetConfig.load ensures for loaded
     * data. String.format uses the default locale, so 0.5f shows as "0.500", or with a decimal
     * comma in some locales.
     */
    private static String fmt(float[] v) {
        return String.format("%.3f, %.3f, %.3f", v[0], v[1], v[2]);
    }

    // -------------------------------------------------------------------------
    //  Inner functional interfaces
    // -------------------------------------------------------------------------

    @FunctionalInterface interface ItemXYZConsumer { void accept(String id, float x, float y, float z); }
    /**
     * XYZConsumer matches the global setters, and ItemXYZConsumer above adds the item ID as the
     * first parameter for the per-item setters.
     */
    @FunctionalInterface interface XYZConsumer     { void accept(float x, float y, float z); }
}
