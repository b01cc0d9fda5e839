// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package com.mojang.blaze3d.platform;

/** Shader light setup; nothing to do without a GL context. */
public final class Lighting {
    private Lighting() {
    }

    /** setupForFlatItems */
    public static void m_84931_() {
    }
}
