// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.material;

/** A fluid that has source and flowing forms. */
public abstract class FlowingFluid extends Fluid {
}
