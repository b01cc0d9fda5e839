/*
 * Defines a sapling block that keeps BushBlock's behaviour unchanged. Its constructor sets the
 * same map colour, sound type and 0.0F value as the other sapling classes in the package.
 */
package com.fendaza.forestryadditions.blocks;

import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

/**
 * Swamp Cypress sapling block.
 */
public class SwampCypressSaplingBlock extends BushBlock {

    public SwampCypressSaplingBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283915_)
                .m_60910_()
                .m_60977_()
                .m_60978_(0.0F)
                .m_60918_(SoundType.f_56740_));
    }
}
