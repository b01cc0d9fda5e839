/*
 * A durability tool that turns one of three blocks into GARDEN_SOIL when used on any face but the
 * bottom, provided the position above passes m_46859_. The new soil starts WET or NORMAL depending
 * on m_46758_ above. Each conversion plays a sound and costs one durability point when a player is
 * present.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class GardenTrowelItem extends Item {
    public GardenTrowelItem(int durability) {
        // Maximum durability comes from the constructor argument, so each registered trowel can
        // set its own.
        super(new Properties().m_41503_(durability));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Disabled horticulture or a click on the bottom face passes before the level is read.
        if (!FAConfig.HORTICULTURE_ENABLED.get() || context.m_43719_() == Direction.DOWN) {
            return InteractionResult.PASS;
        }

        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        // Only f_50493_, f_50440_ and f_152481_ are converted, and only when m_46859_ holds for
        // the block above.
        if ((state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50440_) || state.m_60713_(Blocks.f_152481_)) && level.m_46859_(pos.m_7494_())) {
            if (!level.f_46443_) {
                // The new soil is WET when m_46758_ holds above, and NORMAL otherwise; DRY is
                // never set here.
                SoilMoisture moisture = level.m_46758_(pos.m_7494_()) ? SoilMoisture.WET : SoilMoisture.NORMAL;
                level.m_7731_(pos, CustomBlocks.GARDEN_SOIL.get().m_49966_()
                    .m_61124_(BotanySoilBlock.MOISTURE, moisture), 3);
                level.m_5594_(null, pos, SoundEvents.f_11955_, SoundSource.BLOCKS, 1.0F, 1.0F);
                // Durability is spent only when there is a player. m_41622_ takes one point, and
                // its callback runs m_21190_ for the hand used.
                if (context.m_43723_() != null) {
                    context.m_43722_().m_41622_(1, context.m_43723_(), player -> player.m_21190_(context.m_43724_()));
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.forestryadditions.trowel.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}
