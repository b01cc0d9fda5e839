/*
 * Species type for berry bushes that registers its species, identifies its members, supplies their
 * codec and manages breeding trackers. Species come from BerrySpeciesRegistration when
 * handleSpeciesRegistration runs. Trackers are fetched through BreedingTrackerManager and created
 * as BerryBreedingTracker. Each one is given its level and owner and is named per player or as a
 * shared common tracker.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import forestry.api.genetics.IBreedingTracker;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.ISpeciesTypeBuilder;
import forestry.core.genetics.BreedingTracker;
import forestry.core.genetics.SpeciesType;
import forestry.core.genetics.root.BreedingTrackerManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * The berry bush species type, with its own breeding tracker.
 */
public final class BerrySpeciesType
        extends SpeciesType<BerrySpecies, BerryIndividual> {

    public BerrySpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(BerryGenetics.TYPE_ID, karyotype, builder);
    }

    @Override
    public Pair<ImmutableMap<ResourceLocation, BerrySpecies>, IMutationManager<BerrySpecies>> handleSpeciesRegistration(List<IForestryPlugin> registeredPlugins) {
        BerrySpeciesRegistration speciesRegistration = new BerrySpeciesRegistration(this);
        speciesRegistration.registerAll();
        return speciesRegistration.buildAll();
    }

    @Override
    public IBreedingTracker getBreedingTracker(LevelAccessor world, @Nullable GameProfile player) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, world, player);
    }

    @Override
    public String getBreedingTrackerFile(@Nullable GameProfile player) {
        // With a null player the name is "BerryBreederTracker.common"; otherwise the player's id
        // is appended after the dot.
        return "BerryBreederTracker." + (player == null ? "common" : player.getId());
    }

    @Override
    public IBreedingTracker createBreedingTracker() {
        return new BerryBreedingTracker();
    }

    @Override
    public void initializeBreedingTracker(IBreedingTracker breedingTracker, @Nullable Level world, @Nullable GameProfile owner) {
        // Only trackers that are BreedingTracker instances receive the level and username; any
        // other tracker is left unchanged.
        if (breedingTracker instanceof BreedingTracker tracker) {
            tracker.setLevel(world);
            tracker.setUsername(owner);
        }
    }

    @Override
    public boolean isMember(IIndividual individual) {
        // Membership is a class check alone, so any BerryIndividual counts regardless of its
        // genome.
        return individual instanceof BerryIndividual;
    }

    @Override
    public Codec<? extends BerryIndividual> getIndividualCodec() {
        return BerryIndividual.codec();
    }
}
