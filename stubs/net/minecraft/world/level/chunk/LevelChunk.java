// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The block states (air left out) and block entities of one 16x16 column. */
public class LevelChunk {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Map<BlockPos, BlockEntity> m_62954_() {
        return blockEntities;
    }

    public Map<BlockPos, BlockState> states() {
        return states;
    }
}
