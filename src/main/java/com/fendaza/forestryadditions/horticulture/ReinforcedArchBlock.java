/*
 * A plain block with no state or entity: it copies the properties of Blocks.f_50075_, sets
 * strength to 3.0F and 6.0F through m_60913_, and adds one gray tooltip line.
 */
package com.fendaza.forestryadditions.horticulture;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.jetbrains.annotations.Nullable;

public final class ReinforcedArchBlock extends Block {
    public ReinforcedArchBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3.0F, 6.0F));
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("block.forestryadditions.reinforced_arch.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
