// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.chunk;

import java.util.function.Function;

/** Looks up the chunks a level has created (a chunk exists once something was placed in it). */
public class ChunkSource {
    private final Function<Long, LevelChunk> lookup;

    public ChunkSource(Function<Long, LevelChunk> lookup) {
        this.lookup = lookup;
    }

    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return lookup.apply(((long) chunkX & 0xFFFFFFFFL) | (((long) chunkZ & 0xFFFFFFFFL) << 32));
    }
}
