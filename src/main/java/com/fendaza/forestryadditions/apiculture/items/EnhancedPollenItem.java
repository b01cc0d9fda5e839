package com.fendaza.forestryadditions.apiculture.items;

import com.fendaza.forestryadditions.apiculture.StormBreedingEvents;
import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.apiculture.IBeeHousing;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Rare product of a post-storm bloom. Used on a bee housing it charges that housing, which then
 * gets the enhanced-pollen mutation and production bonus for the configured time.
 */
public class EnhancedPollenItem extends Item {
    public EnhancedPollenItem() {
        super(new Item.Properties());
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // Any block entity that is a bee housing can be charged, alveary parts included.
        if (!(level.m_7702_(pos) instanceof IBeeHousing)) {
            return InteractionResult.PASS;
        }
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        Player player = context.m_43723_();
        if (!StormBreedingEvents.chargeHousing(serverLevel, pos)) {
            if (player != null) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.enhanced_pollen.disabled")
                        .m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResult.FAIL;
        }
        // One pollen is used per charge, except for players whose abilities flag f_35937_ is on.
        if (player == null || !player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        if (player != null) {
            player.m_5661_(Component.m_237110_("message.forestryadditions.enhanced_pollen.charged",
                    FAConfig.ENHANCED_POLLEN_CHARGE_SECONDS.get()).m_130940_(ChatFormatting.GREEN), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        StormRewardTooltip.add(tooltip, FAConfig.ENHANCED_POLLEN_DROP_CHANCE.get());
    }
}
