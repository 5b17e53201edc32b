// Stand-in for Minecraft's PlayerModel: only the body part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T> {

    public final ModelPart body = new ModelPart();
}
