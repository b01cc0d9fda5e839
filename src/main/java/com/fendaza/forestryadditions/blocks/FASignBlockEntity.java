/*
 * Provides a sign block entity that reports the mod's registered type, FABlockEntities.SIGN, in
 * place of the superclass's own type. The mod's sign blocks then get an entity whose type matches
 * them.
 */
package com.fendaza.forestryadditions.blocks;

import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FASignBlockEntity extends SignBlockEntity {
    public FASignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        return FABlockEntities.SIGN.get();
    }
}
