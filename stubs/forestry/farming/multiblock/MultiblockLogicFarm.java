// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.farming.multiblock;

import forestry.api.multiblock.IMultiblockComponent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Finds the farm a block belongs to: the farm blocks connected to it face to face (at most MAX_PARTS). */
public class MultiblockLogicFarm {
    private static final int MAX_PARTS = 64;

    private final TileFarm tile;

    public MultiblockLogicFarm(TileFarm tile) {
        this.tile = tile;
    }

    /** The farm's controller, checked against the blocks now in the level. */
    public FarmController getController() {
        Level level = tile.m_58904_();
        List<IMultiblockComponent> parts = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>(Set.of(tile.m_58899_()));
        Deque<BlockPos> open = new ArrayDeque<>(seen);
        while (!open.isEmpty() && parts.size() < MAX_PARTS) {
            BlockPos pos = open.poll();
            if (!(level.m_7702_(pos) instanceof TileFarm part)) {
                continue;
            }
            parts.add(part);
            for (Direction direction : Direction.values()) {
                if (seen.add(pos.m_121945_(direction))) {
                    open.add(pos.m_121945_(direction));
                }
            }
        }
        FarmController controller = new FarmController(level);
        controller.setComponents(parts);
        return controller;
    }
}
