// Stand-in for Minecraft's PlayerRenderer: draws a player by drawing each of its layers.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    public boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    @Override
    public PlayerModel<AbstractClientPlayer> getModel() { return model; }

    /** The player stands still, so every limb and tick value is 0. */
    public void render(AbstractClientPlayer player, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Unlike the game's renderer, this never draws the model and pushes no pose, rotation or
        // scale before the layers, so each layer starts from the pose stack as given.
        for (var layer : layers) layer.render(poseStack, bufferSource, packedLight, player, 0, 0, 0, 0, 0, 0);
    }
}
