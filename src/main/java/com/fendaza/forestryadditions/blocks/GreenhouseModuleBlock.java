package com.fendaza.forestryadditions.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Climate module of the greenhouse. It has no block entity: a controller counts the modules in its
 * shell by type.
 */
public class GreenhouseModuleBlock extends Block {
    public enum Type {
        FAN, HEATER, HUMIDIFIER, DEHUMIDIFIER
    }

    private final Type type;

    public GreenhouseModuleBlock(Type type) {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283784_)
            .m_60913_(2.5F, 5.0F)
            .m_60918_(SoundType.f_56743_));
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
