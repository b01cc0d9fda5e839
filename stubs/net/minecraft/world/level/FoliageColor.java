// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level;

public class FoliageColor {
    private static final int DEFAULT = 0x48B518;

    public static int m_46113_() {
        return DEFAULT;
    }
}
