package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;

/**
 * Builds a greenhouse the controller accepts: a box behind a north-facing controller at
 * {@code controller}, its shell made of greenhouse power blocks (they count as frame and panel),
 * its inner floor of the given soil. The smallest is 3x3x3 with the one interior cell
 * {@link #inside}; with no modules and no housings the greenhouse runs at zero energy cost.
 */
public final class SmallGreenhouse {
    private SmallGreenhouse() {
    }

    /** The only interior cell of the smallest box built at controller. */
    public static BlockPos inside(BlockPos controller) {
        return controller.m_7918_(0, 1, 1);
    }

    public static void build(ServerLevel level, BlockPos controller, Block soil) {
        build(level, controller, 1, 3, 3, soil);
    }

    /**
     * A box {@code 2 * half + 1} wide (across the controller), {@code depth} deep (behind it) and
     * {@code height} tall, with every inner floor cell the given soil.
     */
    public static void build(ServerLevel level, BlockPos controller, int half, int depth, int height, Block soil) {
        for (int x = -half; x <= half; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < depth; z++) {
                    boolean shell = Math.abs(x) == half || y == 0 || y == height - 1 || z == 0 || z == depth - 1;
                    BlockPos pos = controller.m_7918_(x, y, z);
                    if (!shell || pos.equals(controller)) continue;
                    boolean floor = y == 0 && Math.abs(x) < half && z > 0 && z < depth - 1;
                    level.m_7731_(pos, (floor ? soil : CustomBlocks.GREENHOUSE_POWER.get()).m_49966_(), 3);
                }
            }
        }
        level.m_7731_(controller, CustomBlocks.GREENHOUSE_CONTROLLER.get().m_49966_(), 3);
    }
}
