// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** The fluid at a position (null fluid = none) and whether it is a source. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null, false);

    private final Fluid fluid;
    private final boolean source;

    public FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return fluid != null && fluid.m_205067_(tag);
    }

    public boolean m_76178_() {
        return fluid == null;
    }

    public boolean m_76170_() {
        return source;
    }
}
