// Stand-in for NeoForge's EntityRenderersEvent.AddLayers: the player renderers, one per skin model.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.bus.api.Event;

public class EntityRenderersEvent {

    public static class AddLayers extends Event {
        private final Map<PlayerSkin.Model, PlayerRenderer> skins;

        public AddLayers(Map<PlayerSkin.Model, PlayerRenderer> skins) { this.skins = skins; }

        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }

        /**
         * Gives a RenderLayerParent, whereas NeoForge's getSkin returns a renderer type inferred
         * from the caller.
         */
        public RenderLayerParent<?, ?> getSkin(PlayerSkin.Model model) { return skins.get(model); }
    }
}
