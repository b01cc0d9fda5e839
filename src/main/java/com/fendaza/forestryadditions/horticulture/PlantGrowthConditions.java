/*
 * Decides whether a plant may be placed or may grow at a position, from two checks: the block
 * state at pos.m_7495_() must pass BotanySoilBlock.isPlantSoil, and a greenhouse must cover the
 * position. canGrow needs both checks to pass. canPlant refuses only on the soil check; a missing
 * greenhouse only produces a red warning message.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class PlantGrowthConditions {
    private PlantGrowthConditions() {
    }

    public static boolean hasGreenhouse(Level level, BlockPos pos) {
        // The apiculture greenhouse lookup runs first and short-circuits; the garden module lookup
        // runs only when it finds nothing.
        return GreenhouseRainOverride.getGreenhouseForPosition(level, pos) != null
                || GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, pos) != null;
    }

    public static boolean canGrow(Level level, BlockPos pos) {
        return BotanySoilBlock.isPlantSoil(level.m_8055_(pos.m_7495_())) && hasGreenhouse(level, pos);
    }

    public static void notifyGreenhouse(Level level, BlockPos pos, @Nullable Player player) {
        // Messages go out only when f_46443_ is false and a player is given, so calls with a null
        // player stay silent.
        if (!level.f_46443_ && player != null && !hasGreenhouse(level, pos)) {
            player.m_213846_(Component.m_237115_("message.forestryadditions.greenhouse_required").m_130940_(ChatFormatting.RED));
        }
    }

    public static boolean canPlant(Level level, BlockPos pos, @Nullable Player player) {
        if (!BotanySoilBlock.isPlantSoil(level.m_8055_(pos.m_7495_()))) {
            if (!level.f_46443_ && player != null) {
                player.m_213846_(Component.m_237115_("message.forestryadditions.crystal_soil_only").m_130940_(ChatFormatting.RED));
            }
            return false;
        }
        // Planting is still allowed without a greenhouse; the player is only warned.
        notifyGreenhouse(level, pos, player);
        return true;
    }
}
