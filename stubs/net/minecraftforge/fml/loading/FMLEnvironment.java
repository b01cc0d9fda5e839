// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side being run. The host sets it before constructing the mod (default: dedicated server). */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
