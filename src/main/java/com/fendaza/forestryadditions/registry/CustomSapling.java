/*
 * Defines a BushBlock with hard-coded properties like the sapling classes in the blocks package,
 * but without their m_284180_ MapColor call.
 */
package com.fendaza.forestryadditions.registry;

import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CustomSapling extends BushBlock
{
    public CustomSapling()
    {
        super(BlockBehaviour.Properties.m_284310_().m_60910_().m_60977_().m_60978_(0.0F).m_60918_(SoundType.f_56740_));
    }
}
