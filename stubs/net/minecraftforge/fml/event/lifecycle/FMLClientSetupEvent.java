// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fml.event.lifecycle;

/** Posted on the mod bus on the client after common setup. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
