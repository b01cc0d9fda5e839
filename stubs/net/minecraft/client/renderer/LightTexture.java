// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer;

public final class LightTexture {
    private LightTexture() {
    }

    /** pack: block light in bits 4..7, sky light in bits 20..23 */
    public static int m_109885_(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }
}
