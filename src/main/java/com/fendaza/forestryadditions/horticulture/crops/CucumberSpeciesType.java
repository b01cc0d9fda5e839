/*
 * Species type for cucumbers. It ties the cucumber karyotype to species registration, the
 * individual codec and breeding trackers. Species come only from CucumberSpeciesRegistration,
 * whose registerAll must run before buildAll. Trackers are looked up through
 * BreedingTrackerManager, created as CucumberBreedingTracker and then given a level and profile
 * when they extend BreedingTracker.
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

public final class CucumberSpeciesType extends SpeciesType<CucumberSpecies, CucumberIndividual> {
    public CucumberSpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(CucumberGenetics.TYPE_ID, karyotype, builder);
    }

    @Override
    public Pair<ImmutableMap<ResourceLocation, CucumberSpecies>, IMutationManager<CucumberSpecies>> handleSpeciesRegistration(List<IForestryPlugin> plugins) {
        // The plugins list is not consulted, so species come only from
        // CucumberSpeciesRegistration.
        CucumberSpeciesRegistration registration = new CucumberSpeciesRegistration(this);
        registration.registerAll();
        return registration.buildAll();
    }

    @Override
    public IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile profile) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, level, profile);
    }

    @Override
    public String getBreedingTrackerFile(@Nullable GameProfile profile) {
        // A null profile maps to VegetableBreederTracker.common; otherwise the profile id is
        // appended after the dot.
        return "VegetableBreederTracker." + (profile == null ? "common" : profile.getId());
    }

    @Override
    public IBreedingTracker createBreedingTracker() {
        return new CucumberBreedingTracker();
    }

    @Override
    public void initializeBreedingTracker(IBreedingTracker tracker, @Nullable Level level, @Nullable GameProfile profile) {
        // A tracker that is not a BreedingTracker is returned to the caller without a level or
        // username.
        if (tracker instanceof BreedingTracker breedingTracker) {
            breedingTracker.setLevel(level);
            breedingTracker.setUsername(profile);
        }
    }

    @Override
    public boolean isMember(IIndividual individual) {
        return individual instanceof CucumberIndividual;
    }

    @Override
    public Codec<? extends CucumberIndividual> getIndividualCodec() {
        return CucumberIndividual.codec();
    }

    @Override
    public ILifeStage getTypeForMutation(int position) {
        // Every position gives FRUIT, whatever the index.
        return CucumberLifeStage.FRUIT;
    }
}
