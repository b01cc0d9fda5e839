// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The render camera; only its position is kept. */
public class Camera {
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);

    public void setPosition(Vec3 position) {
        this.position = position;
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }
}
