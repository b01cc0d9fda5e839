/*
 * Singleton Forestry pollen type for flowers, linking flower beds to bee and item pollination.
 * canPollinate accepts only a mature flower bed with a flower while horticulture is enabled;
 * tryCollectPollen applies that test, rolls a chance for non-player pollinators, then wraps a copy
 * of the bed's flower; tryPollinate hands incoming pollen and the recipient flower to
 * FlowerBreedingHelper.tryBreedNear. readNbt restores pollen saved by FlowerPollen.writeNbt.
 */
package com.fendaza.forestryadditions.horticulture;

import com.mojang.authlib.GameProfile;
import com.fendaza.forestryadditions.apiculture.PostStormBloomEvents;
import com.fendaza.forestryadditions.core.FAConfig;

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

public final class FlowerPollenType implements IPollenType<FlowerIndividual> {
    public static final FlowerPollenType INSTANCE = new FlowerPollenType();
    public static final ResourceLocation ID = new ResourceLocation("forestryadditions", "flower");

    private FlowerPollenType() {}

    @Override
    public ResourceLocation id() {
        return ID;
    }

    @Override
    public boolean canPollinate(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        if (!FAConfig.HORTICULTURE_ENABLED.get()) return false;
        // Anything other than a FlowerBedBlockEntity at the position cannot be pollinated.
        if (!(level.m_7702_(pos) instanceof FlowerBedBlockEntity bed)) return false;
        return bed.isMature() && bed.getFlower() != null;
    }

    @Override
    public @Nullable IPollen<FlowerIndividual> tryCollectPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
        if (!canPollinate(level, pos, pollinator)) return null;
        // The block entity check is repeated only to bind bed for use below.
        if (!(level.m_7702_(pos) instanceof FlowerBedBlockEntity bed)) return null;

        // Bee-driven pollination (no player) is gated by config chance and soil quality.
        if (level instanceof ServerLevel serverLevel && !(pollinator instanceof Player)) {
            double chance = FAConfig.HORTICULTURE_BEE_POLLINATION_CHANCE.get();
            // Soil without a recorded quality counts as SoilQuality.SOIL. Example: a configured
            // chance of 0.2, a soil multiplier of 1.5 and a storm multiplier of 2 give 0.6.
            SoilQuality quality = BotanySoilBlock.getQuality(serverLevel, pos.m_7495_()).orElse(SoilQuality.SOIL);
            chance *= quality.pollinationMultiplier();
            if (PostStormBloomEvents.isActive(serverLevel)) {
                chance *= FAConfig.POST_STORM_BLOOM_POLLINATION_MULTIPLIER.get();
            }
            // The chance is capped at 1.0 before the roll; player pollination skips this whole
            // block.
            if (serverLevel.f_46441_.m_188500_() >= Math.min(1.0, chance)) return null;
        }

        FlowerIndividual flower = bed.getFlower();
        if (flower == null) return null;
        // The pollen wraps flower.copy() rather than the bed's own flower instance.
        return new FlowerPollen((FlowerIndividual) flower.copy());
    }

    @Override
    public boolean tryPollinate(LevelAccessor level, BlockPos pos, FlowerIndividual pollen, @Nullable Object pollinator) {
        // Breeding runs only on a ServerLevel; other level types report failure.
        if (!(level instanceof ServerLevel serverLevel)) return false;
        if (!(serverLevel.m_7702_(pos) instanceof FlowerBedBlockEntity bed)) return false;
        if (!bed.isMature()) return false;
        FlowerIndividual recipient = bed.getFlower();
        if (recipient == null) return false;

        // Only a Player pollinator supplies a GameProfile; anything else passes null.
        GameProfile profile = pollinator instanceof Player player ? player.m_36316_() : null;
        return FlowerBreedingHelper.tryBreedNear(serverLevel, pos, recipient, pollen, profile);
    }

    @Override
    public IPollen<FlowerIndividual> readNbt(Tag nbt) {
        return new FlowerPollen((FlowerIndividual) SpeciesUtil.deserializeIndividual(FlowerGenetics.type(), nbt));
    }
}
