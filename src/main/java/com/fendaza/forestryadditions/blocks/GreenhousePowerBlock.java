/*
 * Places a greenhouse power block whose block entity holds the energy. This block overrides no
 * ticker and no click handler; it only sets its properties, renders its model and creates the
 * block entity.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.apiculture.GreenhousePowerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.Nullable;

/**
 * Energy store of a greenhouse. The block entity holds the energy; greenhouses and watering
 * machines next to it draw from it.
 */
public class GreenhousePowerBlock extends BaseEntityBlock {

    public GreenhousePowerBlock() {
        // Same material, strength and sound settings as the greenhouse controller and watering
        // machine.
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283784_)
            .m_60913_(2.5F, 5.0F)
            .m_60918_(SoundType.f_56743_));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders nothing by default, so MODEL is needed for the block model to
        // show.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The energy lives in this block entity, so breaking the block takes its stored energy
        // with it.
        return new GreenhousePowerBlockEntity(pos, state);
    }
}
