/*
 * Shared leaves base for every tree subclass here; each override returns a fixed value whatever
 * the state, position or face.
 */
package com.fendaza.forestryadditions.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Leaves of a Forestry Additions tree, with oak leaf properties and the fire values of vanilla
 * leaves.
 */
public class FATreeLeavesBlock extends LeavesBlock {

    public FATreeLeavesBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_));
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Every face of every state can burn.
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // 60 is twelve times the log value of 5 in FATreeLogBlock.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // 30 is six times the log and plank spread value of 5.
        return 30;
    }
}
