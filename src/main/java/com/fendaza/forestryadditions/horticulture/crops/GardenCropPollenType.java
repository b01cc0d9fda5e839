/*
 * Singleton Forestry pollen type that connects pollinators to crop sticks. canPollinate guards
 * both collecting and pollinating: horticulture must be enabled in the config, and the target must
 * be a mature, unpollinated, non-seedless crop sticks block that holds a garden individual.
 * tryCollectPollen adds a random roll for pollinators that are not players and returns pollen
 * built from the crop's individual. tryPollinate gives the pollen to the crop with generation -1.
 * readNbt rebuilds pollen written by GardenCropPollen.writeNbt.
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

public final class GardenCropPollenType implements IPollenType<GardenCropIndividual> {
    public static final GardenCropPollenType INSTANCE = new GardenCropPollenType();
    public static final ResourceLocation ID = new ResourceLocation("forestryadditions", "garden_crop");

    private GardenCropPollenType() {
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canPollinate(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        if (!FAConfig.HORTICULTURE_ENABLED.get()) {
            return false;
        }
        return level.m_7702_(pos) instanceof CropSticksBlockEntity crop
                && crop.isMature() && !crop.isPollinated() && !crop.isSeedless()
                && crop.getGardenIndividual() != null;
    }

    @Nullable
    @Override
    public IPollen<GardenCropIndividual> tryCollectPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        // The second instanceof test only binds crop; canPollinate has already checked the same
        // block entity.
        if (!canPollinate(level, pos, pollinator) || !(level.m_7702_(pos) instanceof CropSticksBlockEntity crop)) {
            return null;
        }
        // Non-player pollinators only succeed with a chance scaled by soil quality and active bloom events
        if (level instanceof ServerLevel serverLevel && !(pollinator instanceof Player)) {
            // The config chance is multiplied by the soil quality multiplier, with SOIL used when
            // no quality is found, then by the bloom multiplier while a post-storm bloom is
            // active. Example: 0.5 times 1.2 gives 0.6, and a bloom multiplier of 2 gives 1.2.
            double chance = FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.get()
                    * BotanySoilBlock.getQuality(serverLevel, pos.m_7495_()).orElse(SoilQuality.SOIL)
                    .pollinationMultiplier();
            if (PostStormBloomEvents.isActive(serverLevel)) {
                chance *= FAConfig.POST_STORM_BLOOM_POLLINATION_MULTIPLIER.get();
            }
            // The chance is capped at 1, so 1.2 always succeeds, and a roll at or above the chance
            // fails. Player pollinators, and levels that aren't a ServerLevel, skip this roll.
            if (serverLevel.f_46441_.m_188500_() >= Math.min(1.0D, chance)) {
                return null;
            }
        }
        GardenCropIndividual individual = crop.getGardenIndividual();
        return individual == null ? null : new GardenCropPollen(individual.copy());
    }

    @Override
    public boolean tryPollinate(LevelAccessor level, BlockPos pos, GardenCropIndividual pollen, @Nullable Object pollinator) {
        // The block entity is checked before canPollinate, so a position without crop sticks
        // returns false straight away.
        if (!(level.m_7702_(pos) instanceof CropSticksBlockEntity crop) || !canPollinate(level, pos, pollinator)) {
            return false;
        }
        Player player = pollinator instanceof Player candidate ? candidate : null;
        // Generation -1 is passed here, whereas the item path passes the stack's own generation. A
        // player pollinator also supplies its m_36316_ value.
        return crop.setGardenPollen(pollen, -1, player == null ? null : player.m_36316_());
    }

    @Override
    public IPollen<GardenCropIndividual> readNbt(Tag nbt) {
        return new GardenCropPollen(SpeciesUtil.deserializeIndividual(GardenCropGenetics.type(), nbt));
    }
}
