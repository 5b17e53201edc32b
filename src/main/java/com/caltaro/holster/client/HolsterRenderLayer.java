/*
 * Draws the item from the Curios holster slot on the player model's back every frame while the
 * config flag is on. It reads slot 0 and combines OffsetConfig's global and per-item transforms
 * with fixed base values. Then it pushes a pose, enters body space, translates, applies X and Y
 * rotation, applies a Z rotation offset by -90 degrees, scales, renders the stack in the FIXED
 * display context, and pops.
 */
package com.caltaro.holster.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.caltaro.holster.Config;
import com.caltaro.holster.CuriosHolster;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class HolsterRenderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * The parent renderer supplies getParentModel, whose body part sets the space the item is
     * drawn in.
     */
    public HolsterRenderLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // The config flag is checked first, so turning it off skips the Curios lookups completely.
        if (!Config.RENDER_ON_BACK.getAsBoolean()) return;

        Level level = player.level();
        if (level == null) return;

        Optional<ICuriosItemHandler> curiosOpt = CuriosApi.getCuriosInventory(player);
        if (curiosOpt.isEmpty()) return;

        Optional<ICurioStacksHandler> handlerOpt = curiosOpt.get().getStacksHandler(CuriosHolster.HOLSTER_SLOT);
        if (handlerOpt.isEmpty()) return;

        IDynamicStackHandler stacks = handlerOpt.get().getStacks();
        // This guards the getStackInSlot(0) call below against a slot handler that has no slots.
        if (stacks.getSlots() < 1) return;

        ItemStack holsterStack = stacks.getStackInSlot(0);
        if (holsterStack.isEmpty()) return;

        // Resolve transform stack: global + per-item
        OffsetConfig.TransformData global = OffsetConfig.getGlobal();
        // An item with no registry key falls back to an identity transform, so only the global and
        // base values apply.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(holsterStack.getItem());
        OffsetConfig.TransformData item = itemId != null
            ? OffsetConfig.getItemTransform(itemId.toString())
            : new OffsetConfig.TransformData();

        // Base hardcoded translation, then stack additively with both tiers
        float tx = -0.05f + global.offset[0] + item.offset[0];
        // Offsets are added on top of the base. For example, a global y of 0 and an item y of 0.1
        // give ty = 0.275 + 0 + 0.1 = 0.375.
        float ty =  0.275f + global.offset[1] + item.offset[1];
        float tz =  0.2f   + global.offset[2] + item.offset[2];
        float rx = global.rotation[0] + item.rotation[0];
        float ry = global.rotation[1] + item.rotation[1];
        float rz = global.rotation[2] + item.rotation[2];
        // Scales multiply. For example, a global scale of 2 and an item scale of 0.5 give 0.625 ×
        // 2 × 0.5 = 0.625.
        float scale = 0.625f * global.scale * item.scale;

        // Each push must be matched by the pop at the end, or these transforms would carry over
        // into the layers rendered after this one.
        poseStack.pushPose();

        // Transform to the player's body space
        getParentModel().body.translateAndRotate(poseStack);

        // Position on the player's back
        poseStack.translate(tx, ty, tz);

        // Per-item and global X/Y rotations — applied before the base Z rotation
        if (rx != 0f) poseStack.mulPose(Axis.XP.rotationDegrees(rx));
        // A zero rotation skips the multiplication and leaves the pose unchanged.
        if (ry != 0f) poseStack.mulPose(Axis.YP.rotationDegrees(ry));

        // Base -90° Z rotation combined with the configured Z rotation
        poseStack.mulPose(Axis.ZP.rotationDegrees(-90f + rz));

        // Apply scale
        poseStack.scale(scale, scale, scale);

        // Render using the holster's own ItemStack
        Minecraft mc = Minecraft.getInstance();
        // The player's entity ID is passed as the seed argument of renderStatic.
        mc.getItemRenderer().renderStatic(
            holsterStack,
            ItemDisplayContext.FIXED,
            packedLight,
            OverlayTexture.NO_OVERLAY,
            poseStack,
            bufferSource,
            level,
            player.getId()
        );

        poseStack.popPose();
    }
}
