/*
 * Decides whether a crop-sticks block can give or receive tomato pollen, and moves a tomato
 * individual between crops as pollen. canPollinate is the shared gate: both tryCollectPollen and
 * tryPollinate call it first. Collection checks the same conditions, then may roll a chance for
 * non-player pollinators, and wraps the crop's tomato in a TomatoPollen. Pollination passes an
 * incoming individual to the crop. readNbt rebuilds pollen from saved data.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.apiculture.PostStormBloomEvents;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.SoilQuality;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.jetbrains.annotations.Nullable;

public final class TomatoPollenType implements IPollenType<TomatoIndividual> {
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final TomatoPollenType INSTANCE = new TomatoPollenType();
    public static final ResourceLocation ID = new ResourceLocation("forestryadditions", "tomato");

    private TomatoPollenType() {
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canPollinate(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        // Each condition must hold: horticulture must be enabled in config, the block entity at
        // pos must be a CropSticksBlockEntity, and the crop must be mature, not yet pollinated and
        // holding a tomato.
        return FAConfig.HORTICULTURE_ENABLED.get()
                && level.m_7702_(pos) instanceof CropSticksBlockEntity crop
                && crop.isMature()
                && !crop.isPollinated()
                && crop.getTomato() != null;
    }

    @Nullable
    @Override
    public IPollen<TomatoIndividual> tryCollectPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        // The second instanceof repeats a check that canPollinate already passed, but here it
        // binds the crop variable used below.
        if (!canPollinate(level, pos, pollinator) || !(level.m_7702_(pos) instanceof CropSticksBlockEntity crop)) {
            return null;
        }

        // Bees only succeed with a chance scaled by soil quality and bloom events; players always collect
        if (level instanceof ServerLevel serverLevel && !(pollinator instanceof Player)) {
            // Soil is read at pos.m_7495_(); if it has no quality, SoilQuality.SOIL supplies the
            // multiplier, so the chance is the configured base times that multiplier.
            double chance = FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.get()
                    * BotanySoilBlock.getQuality(serverLevel, pos.m_7495_())
                    .orElse(SoilQuality.SOIL)
                    .pollinationMultiplier();
            // For example, a base of 0.5 with a soil multiplier of 0.8 gives 0.4, and a bloom
            // multiplier of 2 raises it to 0.8.
            if (PostStormBloomEvents.isActive(serverLevel)) {
                chance *= FAConfig.POST_STORM_BLOOM_POLLINATION_MULTIPLIER.get();
            }
            // The chance is capped at 1.0 before the comparison, so values above 1 act like 1.
            if (serverLevel.f_46441_.m_188500_() >= Math.min(1.0, chance)) {
                return null;
            }
        }

        TomatoIndividual tomato = crop.getTomato();
        // The pollen wraps the result of copy() rather than the crop's own individual object.
        return tomato == null ? null : new TomatoPollen((TomatoIndividual) tomato.copy());
    }

    @Override
    public boolean tryPollinate(LevelAccessor level, BlockPos pos, TomatoIndividual pollen, @Nullable Object pollinator) {
        // The instanceof comes first so that crop is bound; setTomatoPollen receives -1 and, only
        // for a Player pollinator, the value from m_36316_(), otherwise null.
        return level.m_7702_(pos) instanceof CropSticksBlockEntity crop
                && canPollinate(level, pos, pollinator)
                && crop.setTomatoPollen(pollen, -1, pollinator instanceof Player player ? player.m_36316_() : null);
    }

    @Override
    public IPollen<TomatoIndividual> readNbt(Tag nbt) {
        // The nbt is decoded against TomatoGenetics.type(), and the result is cast to
        // TomatoIndividual.
        return new TomatoPollen((TomatoIndividual) SpeciesUtil.deserializeIndividual(TomatoGenetics.type(), nbt));
    }
}
