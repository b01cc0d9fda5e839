// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package com.mojang.blaze3d.systems;

/** GL state switches; without a GL context they do nothing, except that the shader colour is kept. */
public final class RenderSystem {
    private static final float[] shaderColor = {1F, 1F, 1F, 1F};

    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }
}
