// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;
import org.joml.Quaternionf;

import net.minecraft.client.model.ListModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/** Boat renderer; subclasses say which texture and model a boat uses, and it is drawn with them. */
public abstract class BoatRenderer extends EntityRenderer<Boat> {
    public BoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context);
    }

    /** Forge: the texture and model for this boat */
    public abstract Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat);

    /** render: the boat's model, turned to its facing, with its texture */
    @Override
    public void m_7392_(Boat boat, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        Pair<ResourceLocation, ListModel<Boat>> model = getModelWithLocation(boat);
        poseStack.m_85836_();
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - yaw)));
        model.getSecond().m_7695_(poseStack, bufferSource.m_6299_(RenderType.m_110452_(model.getFirst())), packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        super.m_7392_(boat, yaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
