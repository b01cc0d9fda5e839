// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class Shapes {
    public static VoxelShape m_83110_(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.boxes());
        for (VoxelShape shape : others) boxes.addAll(shape.boxes());
        return new VoxelShape(boxes);
    }
}
