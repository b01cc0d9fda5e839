package com.fendaza.forestryadditions.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Swamp cypress planks block: oak plank properties and the fire values of vanilla planks. The planks of
 * the other woods use the same values, so keep them in step when changing one.
 */
public class SwampCypressPlanksBlock extends Block {

    public SwampCypressPlanksBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_));
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 5;
    }
}
