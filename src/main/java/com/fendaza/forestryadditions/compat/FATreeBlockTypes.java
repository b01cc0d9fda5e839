/*
 * Lets tree generators place one fixed, already registered block through Forestry's
 * ITreeBlockType. The log() and leaves() factories differ only in the flag they pass, and setBlock
 * uses that flag to choose the adjustment. Each factory call returns a new instance with its own
 * mutable direction, so calling setDirection on one placer leaves the others unchanged. Every
 * placement reads the block from its registry object at that moment, so placers can be built
 * before the blocks are registered but must not place anything until registration is done.
 */
package com.fendaza.forestryadditions.compat;

import forestry.arboriculture.worldgen.ITreeBlockType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

/**
 * Direct {@link ITreeBlockType} implementations for tree blocks whose {@code setBlock} behaviour
 * is fixed to a single registered block. Logs follow the placement direction; leaves are placed
 * as persistent.
 */
public final class FATreeBlockTypes {
    private FATreeBlockTypes() {
    }

    public static ITreeBlockType log(RegistryObject<Block> block) {
        return new FixedTreeBlockType(block, true);
    }

    public static ITreeBlockType leaves(RegistryObject<Block> block) {
        return new FixedTreeBlockType(block, false);
    }

    /**
     * If the block lacks the property for the branch chosen by the log flag, setBlock places the
     * block's default state unchanged.
     */
    private static final class FixedTreeBlockType implements ITreeBlockType {
        private final RegistryObject<Block> block;
        private final boolean log;
        /**
         * Stays null until setDirection is called and keeps the last value set for every later
         * placement by this instance.
         */
        private Direction direction;

        private FixedTreeBlockType(RegistryObject<Block> block, boolean log) {
            this.block = block;
            this.log = log;
        }

        public void setDirection(Direction direction) {
            this.direction = direction;
        }

        @Override
        public boolean setBlock(LevelAccessor world, BlockPos pos) {
            // Resolving the registry object here, not in the constructor, is what lets the
            // factories run before registration.
            BlockState state = block.get().m_49966_();
            if (log && state.m_61138_(RotatedPillarBlock.f_55923_)) {
                // When no direction was ever set, as on a fresh placer, the log's axis falls back
                // to Y.
                Direction.Axis axis = direction == null ? Direction.Axis.Y : direction.m_122434_();
                state = state.m_61124_(RotatedPillarBlock.f_55923_, axis);
            }
            if (!log && state.m_61138_(LeavesBlock.f_54419_)) {
                state = state.m_61124_(LeavesBlock.f_54419_, true);
            }
            // The level's own result is returned, so a write that fails reaches the caller as
            // false.
            return world.m_7731_(pos, state, 19);
        }
    }
}
