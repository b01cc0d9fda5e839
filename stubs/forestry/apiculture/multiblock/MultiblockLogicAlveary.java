// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.multiblock;

import forestry.api.multiblock.IAlvearyController;
import forestry.api.multiblock.IMultiblockComponent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Finds the alveary a block belongs to: the alveary blocks connected to it (face to face, at most
 * MAX_PARTS), again only after an alveary block was placed or removed. Alvearies are kept per level
 * by their lowest corner, so the controller keeps its state while its blocks stay the same.
 */
public class MultiblockLogicAlveary {
    private static final int MAX_PARTS = 64;
    private static final Map<Level, Map<BlockPos, AlvearyController>> CONTROLLERS = new WeakHashMap<>();

    /** How often alveary blocks were placed or removed. */
    private static int changes;

    private final TileAlveary tile;
    private AlvearyController found;
    private int foundAt;

    public MultiblockLogicAlveary(TileAlveary tile) {
        this.tile = tile;
    }

    public IAlvearyController getController() {
        return getAlvearyController();
    }

    /** An alveary block was placed or removed: each block finds its alveary again. */
    public static void partsChanged() {
        changes++;
    }

    public AlvearyController getAlvearyController() {
        if (found == null || foundAt != changes) {
            found = find();
            foundAt = changes;
        }
        return found;
    }

    private AlvearyController find() {
        Level level = tile.m_58904_();
        List<IMultiblockComponent> parts = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        Deque<BlockPos> open = new ArrayDeque<>();
        open.add(tile.m_58899_());
        seen.add(tile.m_58899_());
        while (!open.isEmpty() && parts.size() < MAX_PARTS) {
            BlockPos pos = open.poll();
            BlockEntity entity = pos.equals(tile.m_58899_()) ? tile : level == null ? null : level.m_7702_(pos);
            if (!(entity instanceof TileAlveary part)) {
                continue;
            }
            parts.add(part);
            for (Direction direction : Direction.values()) {
                BlockPos next = pos.m_121945_(direction);
                if (level != null && seen.add(next)) {
                    open.add(next);
                }
            }
        }
        AlvearyController fresh = new AlvearyController(level);
        fresh.setComponents(parts);
        BlockPos key = fresh.getReferenceCoord();
        AlvearyController controller = CONTROLLERS.computeIfAbsent(level, l -> new java.util.HashMap<>()).computeIfAbsent(key, k -> fresh);
        controller.setComponents(parts);
        return controller;
    }
}
