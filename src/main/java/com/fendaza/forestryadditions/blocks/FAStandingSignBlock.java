/*
 * Provides a standing sign block that acts like the vanilla one, except that each placed sign
 * creates an FASignBlockEntity. That entity carries the mod's own registered sign type.
 */
package com.fendaza.forestryadditions.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;

public class FAStandingSignBlock extends StandingSignBlock {
    public FAStandingSignBlock(BlockBehaviour.Properties properties, WoodType woodType) {
        super(properties, woodType);
    }

    /**
     * Overriding this factory is what links the block to the mod's entity type; the inherited
     * factory would build a plain SignBlockEntity.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FASignBlockEntity(pos, state);
    }
}
