// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

/** Keeps the camera orientation that billboards (name tags, labels) face. */
public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /** cameraOrientation (the live quaternion; set it to turn the camera) */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
