/*
 * An item that stores up to 500 units of water in its stack tag under "Water". Using it on a water
 * source block refills it to full. waterSoil takes a botany soil state, sets its moisture to WET
 * and charges 100 units, which makes five waterings per fill. Players whose f_35937_ ability flag
 * is set skip both the water check and the charge. getWater and setWater are the only access to
 * the stored amount, and both clamp it to 0..500.
 */
package com.fendaza.forestryadditions.horticulture;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public final class WateringCanItem extends Item {
    /**
     * Refilling always sets the amount straight to this value; it never adds to it.
     */
    public static final int CAPACITY = 500;
    public static final int WATER_PER_USE = 100;

    private static final String WATER_TAG = "Water";

    public WateringCanItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // SOURCE_ONLY restricts the trace to fluid sources, and the check below further requires
        // the water tag and m_76170_ on that fluid.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = hit.m_82425_();
            if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_) && level.m_6425_(pos).m_76170_()) {
                // A full can returns before any change, so no refill, sound or hand action
                // happens.
                if (getWater(stack) >= CAPACITY) {
                    return InteractionResultHolder.m_19098_(stack);
                }
                // State changes, sound and hand action happen only when f_46443_ is false; both
                // sides still return the same result kind.
                if (!level.f_46443_) {
                    setWater(stack, CAPACITY);
                    level.m_5594_(null, pos, SoundEvents.f_11781_, SoundSource.PLAYERS, 0.65F, 1.2F);
                    player.m_21011_(hand, true);
                }
                return InteractionResultHolder.m_19092_(stack, level.f_46443_);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    public InteractionResult waterSoil(Level level, BlockPos pos, BlockState state, Player player, InteractionHand hand, ItemStack stack) {
        // Returns PASS for non-botany blocks so the caller can fall back to other handling.
        if (!BotanySoilBlock.isBotanySoil(state)) {
            return InteractionResult.PASS;
        }
        // Wetness is checked before water, so an empty can on wet soil reports "already wet"
        // rather than "empty".
        if (state.m_61143_(BotanySoilBlock.MOISTURE) == SoilMoisture.WET) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.watering_can.already_wet").m_130940_(ChatFormatting.AQUA), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Requires a full 100 units; a can holding 50 is refused, not partly used.
        if (!player.m_150110_().f_35937_ && getWater(stack) < WATER_PER_USE) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.watering_can.empty").m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (!level.f_46443_) {
            level.m_7731_(pos, state.m_61124_(BotanySoilBlock.MOISTURE, SoilMoisture.WET), 3);
            if (!player.m_150110_().f_35937_) {
                // Example: 150 units drop to 50, after which the next use is refused.
                setWater(stack, getWater(stack) - WATER_PER_USE);
            }
            level.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.PLAYERS, 0.45F, 1.35F);
            player.m_21011_(hand, true);
            player.m_36335_().m_41524_(this, 8);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123804_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.72D, pos.m_123343_() + 0.5D, 12, 0.32D, 0.08D, 0.32D, 0.02D);
                serverLevel.m_8767_(ParticleTypes.f_123769_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.48D, pos.m_123343_() + 0.5D, 5, 0.28D, 0.03D, 0.28D, 0.01D);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static int getWater(ItemStack stack) {
        // Stored values outside 0..500 are clamped on read, so 900 reads as 500 and -5 reads as 0;
        // a stack with no tag reads as 0.
        return stack.m_41783_() == null ? 0 : Math.max(0, Math.min(CAPACITY, stack.m_41783_().m_128451_(WATER_TAG)));
    }

    public static void setWater(ItemStack stack, int amount) {
        // Zero is stored by removing the key rather than writing 0, and the whole tag is cleared
        // if nothing else remains in it.
        int clamped = Math.max(0, Math.min(CAPACITY, amount));
        if (clamped == 0) {
            if (stack.m_41782_()) {
                stack.m_41783_().m_128473_(WATER_TAG);
                if (stack.m_41783_().m_128456_()) {
                    stack.m_41751_(null);
                }
            }
        } else {
            stack.m_41784_().m_128405_(WATER_TAG, clamped);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("item.forestryadditions.watering_can.water", getWater(stack), CAPACITY).m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237110_("item.forestryadditions.watering_can.use", WATER_PER_USE).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.forestryadditions.watering_can.fill").m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return true;
    }

    @Override
    public int m_142158_(ItemStack stack) {
        // Scales water to a 0..13 range with rounding; 250 units gives round(6.5) = 7.
        return Math.round(13.0F * getWater(stack) / CAPACITY);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return 0x3F76E4;
    }
}
