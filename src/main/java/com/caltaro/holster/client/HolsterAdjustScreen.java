package com.caltaro.holster.client;

import com.caltaro.holster.CuriosHolster;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * In-game screen for editing global and per-item holster transform offsets.
 *
 *   Left column  — Global sliders (always editable)
 *   Right column — Per-item sliders (editable only when an item is in the holster)
 *
 * Changes take effect live via OffsetConfig draft setters; pressing Save writes to disk.
 * Pressing Cancel restores the transform snapshot taken when the screen was opened.
 */
public class HolsterAdjustScreen extends Screen {

    // Column geometry
    private static final int COL_W    = 155; // each column width
    private static final int SLIDER_H = 20;  // minecraft slider height
    private static final int ROW_STEP = 22;  // vertical step between rows

    private static final int MARGIN = 16; // left/right screen margin for both columns

    private int rowStep;  // spacing between slider rows
    private int y0;       // y of the first slider row
    private int headerY;  // y of the column header text row
    private int copyY;    // "Copy Item" / "Paste" button row
    private int resetY;  // "Reset Global" / "Reset Item" button row
    private int saveY;   // "Save & Close" / "Cancel" button row

    // State
    private final OffsetConfig.TransformData globalBackup;
    private final OffsetConfig.TransformData itemBackup;
    private final String itemId;          // null if nothing in holster
    private final String itemLabel;       // shown in the item column header
    private final OffsetConfig.TransformData globalDraft;
    private final OffsetConfig.TransformData itemDraft;

    // Sliders kept as field references so values can be synced on copy/paste
    private final List<SliderWidget> globalSliders = new ArrayList<>();
    private final List<SliderWidget> itemSliders   = new ArrayList<>();

    // Static clipboard shared between GUI sessions
    private static OffsetConfig.TransformData clipboard = null;

    public HolsterAdjustScreen() {
        super(Component.literal("Holster Adjustment"));

        // Snapshot for cancel
        globalBackup = OffsetConfig.getGlobal();
        // Slider edits go to this separate copy, so globalBackup keeps the values Cancel restores.
        globalDraft  = globalBackup.copy();

        // Resolve what item is currently in the holster
        // Fixed for the screen's lifetime; changing the holstered item while the screen is open
        // does not change the item column.
        itemId    = resolveCurrentItemId();
        itemLabel = itemId != null ? itemId : "(no item in holster)";
        // With no item this is a default TransformData. It is never pushed, because pushItem and
        // Cancel both check itemId.
        itemBackup = itemId != null
                ? OffsetConfig.getItemTransform(itemId)
                : new OffsetConfig.TransformData();
        itemDraft  = itemBackup.copy();
    }

    private static String resolveCurrentItemId() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return null;
        Optional<ICuriosItemHandler> curios = CuriosApi.getCuriosInventory(mc.player);
        if (curios.isEmpty()) return null;
        Optional<ICurioStacksHandler> handler = curios.get().getStacksHandler(CuriosHolster.HOLSTER_SLOT);
        if (handler.isEmpty()) return null;
        // Only slot 0 of the holster slot is considered.
        ItemStack stack = handler.get().getStacks().getStackInSlot(0);
        if (stack.isEmpty()) return null;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id != null ? id.toString() : null;
    }

    // Init

    @Override
    protected void init() {
        // init runs again on every resize, so the lists are emptied and then hold only the widgets
        // built below.
        globalSliders.clear();
        itemSliders.clear();

        int leftX  = MARGIN;
        // At width 400 rightX is 229. The two columns only stay apart when width is at least 342
        // (2 × 16 + 2 × 155).
        int rightX = width - MARGIN - COL_W;

        // Bottom strip: 3 rows × (SLIDER_H + 2) worth of space at the very bottom
        // saveY:  bottom row    (at height-2-SLIDER_H)
        // resetY: middle row    (one SLIDER_H+2 gap above saveY)
        // copyY:  top of strip  (one SLIDER_H+2 gap above resetY)
        final int BOT_MARGIN = 2;
        final int BTN_H      = SLIDER_H;
        final int BTN_GAP    = 2;
        // At height 240 this gives saveY 218, resetY 196 and copyY 174.
        saveY  = height - BOT_MARGIN - BTN_H;
        resetY = saveY  - BTN_H - BTN_GAP;
        copyY  = resetY - BTN_H - BTN_GAP;

        // Slider band: between label row (headerY) and the top button (copyY)
        final int TOP_MARGIN = 4;  // gap between label and first slider
        final int HEADER_H   = 14; // height of a text label
        final int PRE_BTN_GAP = 6; // gap between last slider and "Copy" button
        int slotsTop    = HEADER_H + TOP_MARGIN;
        int slotsBottom = copyY - PRE_BTN_GAP;
        int slotsAvailH = Math.max(0, slotsBottom - slotsTop);
        // The step stays between SLIDER_H (20) and ROW_STEP (22), so sliders never overlap. At
        // height 240 it is 21.
        rowStep = Math.min(ROW_STEP, Math.max(SLIDER_H, slotsAvailH / 7));

        // Scale the slider block to fit within the available band, centered
        int slotsBlockH = 7 * rowStep;
        if (slotsBlockH > slotsAvailH) {
            // Too tall — anchor to slotsBottom, let it clip at the top
            y0 = slotsBottom - slotsBlockH;
        } else {
            // Fits — center in the band
            y0 = slotsTop + (slotsAvailH - slotsBlockH) / 2;
        }
        // Kept at 4 or more, so the header stays on screen even when y0 is negative.
        headerY = Math.max(4, y0 - HEADER_H + 2);

        // ---- Global column (left) ----
        globalSliders.add(addSlider(leftX, y0 + 0 * rowStep, "Off X",
                -1f, 1f, globalDraft.offset[0],
                v -> { globalDraft.offset[0] = v; pushGlobal(); }));
        globalSliders.add(addSlider(leftX, y0 + 1 * rowStep, "Off Y",
                -1f, 1f, globalDraft.offset[1],
                v -> { globalDraft.offset[1] = v; pushGlobal(); }));
        globalSliders.add(addSlider(leftX, y0 + 2 * rowStep, "Off Z",
                -1f, 1f, globalDraft.offset[2],
                v -> { globalDraft.offset[2] = v; pushGlobal(); }));
        globalSliders.add(addSlider(leftX, y0 + 3 * rowStep, "Rot X",
                -180f, 180f, globalDraft.rotation[0],
                v -> { globalDraft.rotation[0] = v; pushGlobal(); }));
        globalSliders.add(addSlider(leftX, y0 + 4 * rowStep, "Rot Y",
                -180f, 180f, globalDraft.rotation[1],
                v -> { globalDraft.rotation[1] = v; pushGlobal(); }));
        globalSliders.add(addSlider(leftX, y0 + 5 * rowStep, "Rot Z",
                -180f, 180f, globalDraft.rotation[2],
                v -> { globalDraft.rotation[2] = v; pushGlobal(); }));
        globalSliders.add(addSlider(leftX, y0 + 6 * rowStep, "Scale",
                0.1f, 3.0f, globalDraft.scale,
                v -> { globalDraft.scale = v; pushGlobal(); }));

        // ---- Item column (right) ----
        boolean hasItem = itemId != null;

        itemSliders.add(addSlider(rightX, y0 + 0 * rowStep, "Off X",
                -1f, 1f, itemDraft.offset[0],
                v -> { itemDraft.offset[0] = v; pushItem(); }, !hasItem));
        itemSliders.add(addSlider(rightX, y0 + 1 * rowStep, "Off Y",
                -1f, 1f, itemDraft.offset[1],
                v -> { itemDraft.offset[1] = v; pushItem(); }, !hasItem));
        itemSliders.add(addSlider(rightX, y0 + 2 * rowStep, "Off Z",
                -1f, 1f, itemDraft.offset[2],
                v -> { itemDraft.offset[2] = v; pushItem(); }, !hasItem));
        itemSliders.add(addSlider(rightX, y0 + 3 * rowStep, "Rot X",
                -180f, 180f, itemDraft.rotation[0],
                v -> { itemDraft.rotation[0] = v; pushItem(); }, !hasItem));
        itemSliders.add(addSlider(rightX, y0 + 4 * rowStep, "Rot Y",
                -180f, 180f, itemDraft.rotation[1],
                v -> { itemDraft.rotation[1] = v; pushItem(); }, !hasItem));
        itemSliders.add(addSlider(rightX, y0 + 5 * rowStep, "Rot Z",
                -180f, 180f, itemDraft.rotation[2],
                v -> { itemDraft.rotation[2] = v; pushItem(); }, !hasItem));
        itemSliders.add(addSlider(rightX, y0 + 6 * rowStep, "Scale",
                0.1f, 3.0f, itemDraft.scale,
                v -> { itemDraft.scale = v; pushItem(); }, !hasItem));

        // ---- Buttons ----

        // Copy item offsets to clipboard
        addRenderableWidget(Button.builder(
                Component.literal("Copy Item"),
                b -> { clipboard = itemDraft.copy(); })
                .bounds(rightX + 80, copyY, 75, SLIDER_H)
                .build());

        // Paste clipboard onto item (active only when an item is in the holster)
        Button pasteBtn = Button.builder(
                Component.literal("Paste to Item"),
                b -> {
                    // clipboard is null until Copy Item is pressed, including across screens,
                    // since it is static.
                    if (clipboard == null || itemId == null) return;
                    // The arrays are cloned so that later edits to itemDraft do not change the
                    // clipboard used by the next paste.
                    itemDraft.offset   = clipboard.offset.clone();
                    itemDraft.rotation = clipboard.rotation.clone();
                    itemDraft.scale    = clipboard.scale;
                    pushItem();
                    // Each setValueExternal also fires onChange, which writes the same values to
                    // OffsetConfig again.
                    rebuildSliders(itemSliders, itemDraft);
                })
                .bounds(rightX, copyY, 75, SLIDER_H)
                .build();
        pasteBtn.active = hasItem;
        addRenderableWidget(pasteBtn);

        // Reset global back to defaults
        addRenderableWidget(Button.builder(
                Component.literal("Reset Global"),
                b -> {
                    // Defaults are zero offset, zero rotation and scale 1. Scale 1 sits at (1 -
                    // 0.1) / 2.9 ≈ 0.31 along its slider.
                    globalDraft.offset   = new float[]{0, 0, 0};
                    globalDraft.rotation = new float[]{0, 0, 0};
                    globalDraft.scale    = 1.0f;
                    pushGlobal();
                    rebuildSliders(globalSliders, globalDraft);
                })
                .bounds(leftX, resetY, COL_W, SLIDER_H)
                .build());

        // Reset per-item to defaults
        addRenderableWidget(Button.builder(
                Component.literal("Reset Item"),
                b -> {
                    if (itemId == null) return;
                    itemDraft.offset   = new float[]{0, 0, 0};
                    itemDraft.rotation = new float[]{0, 0, 0};
                    itemDraft.scale    = 1.0f;
                    pushItem();
                    rebuildSliders(itemSliders, itemDraft);
                })
                .bounds(rightX, resetY, COL_W, SLIDER_H)
                .build());

        // Save & Close
        addRenderableWidget(Button.builder(
                Component.literal("Save & Close"),
                b -> { OffsetConfig.saveToDisk(); onClose(); })
                .bounds(leftX, saveY, COL_W, SLIDER_H)
                .build());

        // Cancel — restores snapshot, no save
        addRenderableWidget(Button.builder(
                Component.literal("Cancel"),
                b -> {
                    // Only restores the drafts; saveToDisk is not called.
                    OffsetConfig.setGlobalDraft(globalBackup);
                    // The item snapshot is pushed back only when an item was holstered at open.
                    if (itemId != null) OffsetConfig.setItemTransformDraft(itemId, itemBackup);
                    onClose();
                })
                .bounds(rightX, saveY, COL_W, SLIDER_H)
                .build());
    }

    // Render

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int leftX  = MARGIN;
        int rightX = width - MARGIN - COL_W;

        // Column headers
        g.drawString(font, "Global", leftX, headerY, 0xFFFFFF);

        // Item column header — label truncated if item name is long
        g.drawString(font, "Item:", rightX, headerY, 0xFFFFFF);
        // "minecraft:diamond_sword" (23 chars) is shown as "diamond_sword". A label with no ':'
        // gives lastIndexOf -1, so it is shown whole; this includes "(no item in holster)", which
        // is 20 chars.
        String label = itemLabel.length() > 18 ? itemLabel.substring(itemLabel.lastIndexOf(':') + 1) : itemLabel;
        g.drawString(font, label, rightX + 30, headerY, itemId != null ? 0xFFFFAA : 0x888888);

        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Intentionally empty — no background is drawn, so the world stays visible behind this screen.
    }

    /** Keeps the game running while this screen is open. */
    public boolean isPauseScreen() {
        return false;
    }

    // Helpers

    /** Creates an enabled slider. Returns the widget for later sync. */
    private SliderWidget addSlider(int x, int y, String label, float min, float max, float initial,
                                    FloatConsumer onChange) {
        return addSlider(x, y, label, min, max, initial, onChange, false);
    }

    private SliderWidget addSlider(int x, int y, String label, float min, float max, float initial,
                                    FloatConsumer onChange, boolean disabled) {
        SliderWidget slider = new SliderWidget(x, y, COL_W, SLIDER_H, label, min, max, initial, onChange);
        // Inactive sliders still render their current value but cannot be dragged.
        slider.active = !disabled;
        addRenderableWidget(slider);
        return slider;
    }

    /** Sets all slider values from a TransformData; each slider also fires its onChange callback. */
    private void rebuildSliders(List<SliderWidget> sliders, OffsetConfig.TransformData t) {
        // The order must match the order in init: three offsets, three rotations, then scale.
        float[] vals = {t.offset[0], t.offset[1], t.offset[2],
                        t.rotation[0], t.rotation[1], t.rotation[2], t.scale};
        // min keeps the loop inside both the slider list and vals.
        for (int i = 0; i < Math.min(sliders.size(), vals.length); i++) {
            sliders.get(i).setValueExternal(vals[i]);
        }
    }

    private void pushGlobal() {
        OffsetConfig.setGlobalDraft(globalDraft);
    }

    private void pushItem() {
        // Without an item nothing is written, so no transform is stored under a null id.
        if (itemId != null) OffsetConfig.setItemTransformDraft(itemId, itemDraft);
    }

    // Inner types

    @FunctionalInterface
    interface FloatConsumer { void accept(float value); }

    /**
     * Minecraft-styled slider backed by a min/max range.
     * Normalizes internally to [0, 1], delegates to {@code onChange} in real units.
     */
    static final class SliderWidget extends AbstractSliderButton {
        private final String label;
        private final float min;
        private final float max;
        private final FloatConsumer onChange;

        SliderWidget(int x, int y, int w, int h, String label, float min, float max, float initial,
                     FloatConsumer onChange) {
            // Maps the real value into [0, 1]. For example, rotation 90 in [-180, 180] gives 270 /
            // 360 = 0.75. Out-of-range values are clamped, so a stored scale of 5 starts at the
            // right end.
            super(x, y, w, h, Component.empty(),
                    clamp01((double) (initial - min) / (max - min)));
            this.label    = label;
            this.min      = min;
            this.max      = max;
            this.onChange = onChange;
            updateMessage();
        }

        private float currentValue() {
            // Inverse of the constructor mapping: 0.75 × 360 - 180 = 90.
            return (float) (value * (max - min) + min);
        }

        @Override
        protected void updateMessage() {
            float v = currentValue();
            // Offsets (max 1) show three decimals; rotation (max 180) and scale (max 3) show one.
            String fmt = Math.abs(max) <= 1f ? "%.3f" : "%.1f";
            setMessage(Component.literal(label + ": " + String.format(fmt, v)));
        }

        @Override
        protected void applyValue() {
            // Called by AbstractSliderButton when the user moves the slider, with the value in
            // real units.
            onChange.accept(currentValue());
        }

        /** Sync the slider to a value externally (e.g. after copy/paste or reset). */
        void setValueExternal(float newValue) {
            // Clamped like the constructor, so pushing scale 5 leaves the slider at 3.0.
            this.value = clamp01((double) (newValue - min) / (max - min));
            updateMessage();
            // Fires onChange, so external syncs also push the clamped value into the draft and
            // OffsetConfig.
            applyValue();
        }

        private static double clamp01(double v) {
            return Math.max(0, Math.min(1, v));
        }
    }
}
