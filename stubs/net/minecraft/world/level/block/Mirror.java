// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The turn that mirrors a block facing this way: half a turn when the facing crosses the mirror. */
    public Rotation m_54846_(Direction facing) {
        if (this == FRONT_BACK && facing.m_122434_() == Direction.Axis.X) return Rotation.CLOCKWISE_180;
        if (this == LEFT_RIGHT && facing.m_122434_() == Direction.Axis.Z) return Rotation.CLOCKWISE_180;
        return Rotation.NONE;
    }
}
