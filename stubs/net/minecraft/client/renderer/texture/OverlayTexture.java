// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 packed as u | v << 16 */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
