// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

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

    /** render: each box as six quads at its corners (in block units), then the children */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (CubeListBuilder.Box box : boxes) {
            float[] size = { box.width(), box.height(), box.depth() };
            for (int axis = 0; axis < 3; axis++) {
                for (int side = 0; side < 2; side++) {
                    float[] n = new float[3];
                    n[axis] = side * 2 - 1;
                    for (int corner = 0; corner < 4; corner++) {
                        float[] p = new float[3];
                        p[axis] = side;
                        p[(axis + 1) % 3] = corner == 1 || corner == 2 ? 1 : 0;
                        p[(axis + 2) % 3] = corner >= 2 ? 1 : 0;
                        consumer.m_252986_(matrix, (box.x() + p[0] * size[0]) / 16F, (box.y() + p[1] * size[1]) / 16F,
                                        (box.z() + p[2] * size[2]) / 16F)
                                .m_6122_(255, 255, 255, 255).m_7421_(0F, 0F).m_86008_(packedOverlay).m_85969_(packedLight)
                                .m_252939_(normal, n[0], n[1], n[2]).m_5752_();
                    }
                }
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104301_(poseStack, consumer, packedLight, packedOverlay);
        }
    }
}
