// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

/** A baked model part: boxes, pose and named children. Drawing the boxes is engine work. */
public final class ModelPart {
    private final List<CubeListBuilder.Box> boxes;
    private final Map<String, ModelPart> children;
    private final PartPose pose;

    public ModelPart(List<CubeListBuilder.Box> boxes, Map<String, ModelPart> children, PartPose pose) {
        this.boxes = boxes;
        this.children = children;
        this.pose = pose;
    }

    /** getChild; an unknown name throws, as a missing model part would */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public List<CubeListBuilder.Box> getBoxes() {
        return boxes;
    }

    public PartPose getPose() {
        return pose;
    }

    /** render: no vertices are written without the engine's box tessellation */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
    }
}
