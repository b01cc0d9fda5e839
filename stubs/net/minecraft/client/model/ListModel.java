// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A model drawn as a list of parts. */
public abstract class ListModel<E extends Entity> {
    /** parts */
    public abstract Iterable<ModelPart> m_6195_();

    /** renderToBuffer: each part (the stand-in's parts take no tint) */
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        for (ModelPart part : m_6195_()) part.m_104301_(poseStack, consumer, packedLight, packedOverlay);
    }
}
