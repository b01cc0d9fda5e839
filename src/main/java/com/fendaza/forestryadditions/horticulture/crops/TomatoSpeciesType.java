/*
 * Species type for tomatoes: it registers all tomato species, creates and names the breeding
 * trackers, and says which individuals and life stages belong to it. Species come only from
 * TomatoSpeciesRegistration, built with this type. Tracker creation, file naming and setup are
 * split across separate overrides, which BreedingTrackerManager uses through getBreedingTracker.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.google.common.collect.ImmutableMap;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import forestry.api.genetics.IBreedingTracker;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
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

public final class TomatoSpeciesType extends SpeciesType<TomatoSpecies, TomatoIndividual> {
    public TomatoSpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(TomatoGenetics.TYPE_ID, karyotype, builder);
    }

    @Override
    public Pair<ImmutableMap<ResourceLocation, TomatoSpecies>, IMutationManager<TomatoSpecies>> handleSpeciesRegistration(List<IForestryPlugin> plugins) {
        TomatoSpeciesRegistration registration = new TomatoSpeciesRegistration(this);
        registration.registerAll();
        return registration.buildAll();
    }

    @Override
    public IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile profile) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, level, profile);
    }

    @Override
    public String getBreedingTrackerFile(@Nullable GameProfile profile) {
        // A null profile gives the shared file "TomatoBreederTracker.common"; otherwise the suffix
        // is the profile's id.
        return "TomatoBreederTracker." + (profile == null ? "common" : profile.getId());
    }

    @Override
    public IBreedingTracker createBreedingTracker() {
        return new TomatoBreedingTracker();
    }

    @Override
    public void initializeBreedingTracker(IBreedingTracker tracker, @Nullable Level level, @Nullable GameProfile profile) {
        // Trackers that are not BreedingTracker instances are left untouched.
        if (tracker instanceof BreedingTracker breedingTracker) {
            breedingTracker.setLevel(level);
            breedingTracker.setUsername(profile);
        }
    }

    @Override
    public boolean isMember(IIndividual individual) {
        return individual instanceof TomatoIndividual;
    }

    @Override
    public Codec<? extends TomatoIndividual> getIndividualCodec() {
        return TomatoIndividual.codec();
    }

    @Override
    public ILifeStage getTypeForMutation(int position) {
        // Every mutation position maps to the FRUIT stage, whatever the position number.
        return TomatoLifeStage.FRUIT;
    }
}
