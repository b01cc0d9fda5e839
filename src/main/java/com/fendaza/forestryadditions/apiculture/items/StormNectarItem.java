package com.fendaza.forestryadditions.apiculture.items;

import com.fendaza.forestryadditions.core.FAConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Rare product of bees in an eligible housing during a post-storm bloom. It has no use of its own;
 * the tooltip shows the configured drop chance.
 */
public class StormNectarItem extends Item {
    public StormNectarItem() {
        super(new Item.Properties());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        StormRewardTooltip.add(tooltip, FAConfig.STORM_NECTAR_DROP_CHANCE.get());
    }
}
