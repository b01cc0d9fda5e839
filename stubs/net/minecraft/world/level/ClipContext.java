// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level;

public class ClipContext {
    /** Which fluids a ray stops on. */
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY
    }
}
