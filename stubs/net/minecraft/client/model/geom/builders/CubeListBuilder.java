// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Collects the boxes of one model part, each with the texture offset current when it was added. */
public class CubeListBuilder {
    /** A box: texture offset, origin and size (in model units, 1/16 block). */
    public record Box(int u, int v, float x, float y, float z, float width, float height, float depth) {
    }

    private final List<Box> boxes = new ArrayList<>();
    private int u;
    private int v;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        boxes.add(new Box(u, v, x, y, z, width, height, depth));
        return this;
    }

    public List<Box> getBoxes() {
        return List.copyOf(boxes);
    }
}
