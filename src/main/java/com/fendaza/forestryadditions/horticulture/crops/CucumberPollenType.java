/*
 * Lets pollinators take cucumber pollen from a mature, unpollinated crop-sticks block entity and
 * deliver it to another. canPollinate is the shared gate: tryCollectPollen and tryPollinate both
 * call it, so turning horticulture off in config blocks collecting and delivering alike.
 * Collection by a non-player on a server level must also pass a random roll that soil quality and
 * bloom events scale. Collected pollen wraps the crop's CucumberIndividual, and readNbt rebuilds
 * such an individual from a tag through the cucumber species type.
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

public final class CucumberPollenType implements IPollenType<CucumberIndividual> {
    /**
     * Single shared instance; the private constructor leaves INSTANCE as the only one.
     */
    public static final CucumberPollenType INSTANCE = new CucumberPollenType();
    public static final ResourceLocation ID = new ResourceLocation("forestryadditions", "vegetable");

    private CucumberPollenType() {
    }

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canPollinate(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        // All five conditions must hold, so a crop that already holds pollen, is not mature or has
        // no cucumber is refused for both collection and delivery.
        return FAConfig.HORTICULTURE_ENABLED.get()
                && level.m_7702_(pos) instanceof CropSticksBlockEntity crop
                && crop.isMature()
                && !crop.isPollinated()
                && crop.getCucumber() != null;
    }

    @Nullable
    @Override
    public IPollen<CucumberIndividual> tryCollectPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        // The second instanceof only binds crop; canPollinate has already checked the same block
        // entity type.
        if (!canPollinate(level, pos, pollinator) || !(level.m_7702_(pos) instanceof CropSticksBlockEntity crop)) {
            return null;
        }
        // Non-player pollinators only succeed with a chance scaled by soil quality and bloom events
        if (level instanceof ServerLevel serverLevel && !(pollinator instanceof Player)) {
            // Chance is the configured base times the soil multiplier, with SoilQuality.SOIL used
            // when getQuality gives an empty Optional. For example, a base of 0.5 and a multiplier
            // of 1.5 give 0.75; a bloom multiplier of 2 makes that 1.5, which the cap below turns
            // into 1.0.
            double chance = FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.get()
                    * BotanySoilBlock.getQuality(serverLevel, pos.m_7495_()).orElse(SoilQuality.SOIL).pollinationMultiplier();
            if (PostStormBloomEvents.isActive(serverLevel)) {
                chance *= FAConfig.POST_STORM_BLOOM_POLLINATION_MULTIPLIER.get();
            }
            // A random draw at or above the capped chance fails. Players and non-server levels
            // never reach this roll.
            if (serverLevel.f_46441_.m_188500_() >= Math.min(1.0, chance)) {
                return null;
            }
        }
        CucumberIndividual cucumber = crop.getCucumber();
        return cucumber == null ? null : new CucumberPollen((CucumberIndividual) cucumber.copy());
    }

    @Override
    public boolean tryPollinate(LevelAccessor level, BlockPos pos, CucumberIndividual pollen, @Nullable Object pollinator) {
        if (!(level.m_7702_(pos) instanceof CropSticksBlockEntity crop) || !canPollinate(level, pos, pollinator)) {
            return false;
        }
        Player player = pollinator instanceof Player value ? value : null;
        // Only a Player pollinator passes a value from m_36316_, and every other pollinator passes
        // null. The result is whatever setPollen reports.
        return crop.setPollen(pollen, -1, player == null ? null : player.m_36316_());
    }

    @Override
    public IPollen<CucumberIndividual> readNbt(Tag nbt) {
        // The deserialized individual is cast, so the tag must decode to a CucumberIndividual.
        return new CucumberPollen((CucumberIndividual) SpeciesUtil.deserializeIndividual(CucumberGenetics.type(), nbt));
    }
}
