// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fml.event.lifecycle;

/** Posted on the mod bus after registration; create it with new and run its work afterwards. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
