package com.fendaza.forestryadditions.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Log of a Forestry Additions tree: an oak-log pillar that burns like wood. The fireproof logs in
 * CustomBlocks are plain RotatedPillarBlocks without these fire values, so they do not burn.
 */
public class FATreeLogBlock extends RotatedPillarBlock {

    public FATreeLogBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_));
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Same fire values as vanilla logs.
        return 5;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 5;
    }
}
