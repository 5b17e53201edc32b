// Stand-in for Minecraft's ItemRenderer: prints the item and the pose it would be drawn at.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        Matrix4f pose = poseStack.last();
        // Each axis is brought back to length 1 first, so the angles do not depend on the scale.
        Vector3f rotation = new Matrix4f(pose).normalize3x3().getEulerAnglesXYZ(new Vector3f()).mul((float) Math.toDegrees(1));
        System.out.printf("%s %s translate %s rotate %s scale %.3f%n", stack, context,
                fmt(pose.getTranslation(new Vector3f())), fmt(rotation), pose.getScale(new Vector3f()).x);
    }

    private static String fmt(Vector3f v) {
        // Adding 0 turns -0.0 into 0.0, so a zero never prints as "-0.000".
        return String.format("(%.3f, %.3f, %.3f)", v.x + 0f, v.y + 0f, v.z + 0f);
    }
}
