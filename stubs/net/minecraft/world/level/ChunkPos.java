// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    /** The chunk coordinates of the position packed into one long (x low, z high). */
    public static long m_151388_(BlockPos pos) {
        long chunkX = pos.m_123341_() >> 4;
        long chunkZ = pos.m_123343_() >> 4;
        return (chunkX & 0xFFFFFFFFL) | ((chunkZ & 0xFFFFFFFFL) << 32);
    }
}
