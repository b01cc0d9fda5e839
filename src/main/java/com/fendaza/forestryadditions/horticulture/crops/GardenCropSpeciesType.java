/*
 * Species type for garden crops that ties together species registration, breeding trackers and
 * individual serialization. Species are always built from a new GardenCropSpeciesRegistration,
 * whatever the plugin list holds. Breeding trackers are fetched through BreedingTrackerManager and
 * saved per profile or in a shared common file. They are created as GardenCropBreedingTracker and
 * get the level and profile when they are BreedingTracker instances.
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

public final class GardenCropSpeciesType extends SpeciesType<GardenCropSpecies, GardenCropIndividual> {

    public GardenCropSpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(GardenCropGenetics.TYPE_ID, karyotype, builder);
    }

    @Override
    public Pair<ImmutableMap<ResourceLocation, GardenCropSpecies>, IMutationManager<GardenCropSpecies>> handleSpeciesRegistration(List<IForestryPlugin> plugins) {
        // registerAll must run before buildAll so the builders exist when buildAll produces the
        // species map and the mutation manager.
        GardenCropSpeciesRegistration registration = new GardenCropSpeciesRegistration(this);
        registration.registerAll();
        return registration.buildAll();
    }

    @Override
    public IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile gameProfile) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, level, gameProfile);
    }

    @Override
    public String getBreedingTrackerFile(@Nullable GameProfile gameProfile) {
        // Without a profile the file is GardenCropBreederTracker.common; with one, the profile's
        // id is appended instead.
        return "GardenCropBreederTracker." + (gameProfile == null ? "common" : gameProfile.getId());
    }

    @Override
    public IBreedingTracker createBreedingTracker() {
        return new GardenCropBreedingTracker();
    }

    @Override
    public void initializeBreedingTracker(IBreedingTracker tracker, @Nullable Level level, @Nullable GameProfile gameProfile) {
        // A tracker not derived from BreedingTracker is left without a level or username.
        if (tracker instanceof BreedingTracker breedingTracker) {
            breedingTracker.setLevel(level);
            breedingTracker.setUsername(gameProfile);
        }
    }

    @Override
    public boolean isMember(IIndividual individual) {
        // This is only a type check, so any GardenCropIndividual counts whatever its species.
        return individual instanceof GardenCropIndividual;
    }

    @Override
    public Codec<? extends GardenCropIndividual> getIndividualCodec() {
        return GardenCropIndividual.codec();
    }

    @Override
    public ILifeStage getTypeForMutation(int step) {
        // Mutations are always reported against the fruit stage.
        return GardenCropLifeStage.FRUIT;
    }
}
