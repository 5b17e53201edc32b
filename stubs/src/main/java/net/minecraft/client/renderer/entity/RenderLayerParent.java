// Stand-in for Minecraft's RenderLayerParent: a renderer that owns a model and its layers.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {

    M getModel();
}
