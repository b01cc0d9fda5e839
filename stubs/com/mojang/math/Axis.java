// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: turns an angle into a quaternion. */
@FunctionalInterface
public interface Axis {
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** Rotation by the angle in radians. */
    Quaternionf m_252961_(float radians);

    /** Rotation by the angle in degrees. */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
