/*
 * Flower species type that builds its species map and mutation manager by running
 * FlowerSpeciesRegistration, and supplies the breeding-tracker handling, membership test and
 * individual codec for this type. Tracker lookups go through BreedingTrackerManager with this
 * type, the level and the profile. The file name, factory and initializer here describe how such
 * trackers are named, created and set up.
 */
package com.fendaza.forestryadditions.horticulture;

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

public final class FlowerSpeciesType extends SpeciesType<FlowerSpecies, FlowerIndividual> {

    public FlowerSpeciesType(IKaryotype karyotype, ISpeciesTypeBuilder builder) {
        super(FlowerGenetics.TYPE_ID, karyotype, builder);
    }

    /**
     * A fresh registration is built on each call, filled by registerAll, then turned by buildAll
     * into the pair of species map and mutation manager.
     */
    public Pair<ImmutableMap<ResourceLocation, FlowerSpecies>, IMutationManager<FlowerSpecies>> handleSpeciesRegistration(List<IForestryPlugin> plugins) {
        FlowerSpeciesRegistration registration = new FlowerSpeciesRegistration(this);
        registration.registerAll();
        return registration.buildAll();
    }

    public IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile profile) {
        return BreedingTrackerManager.INSTANCE.getTracker(this, level, profile);
    }

    /**
     * Per-player tracker files end in the profile id, while a null profile shares the file
     * FloriculturistTracker.common.
     */
    public String getBreedingTrackerFile(@Nullable GameProfile profile) {
        return "FloriculturistTracker." + (profile == null ? "common" : profile.getId());
    }

    public IBreedingTracker createBreedingTracker() {
        return new FlowerBreedingTracker();
    }

    /**
     * Only BreedingTracker instances receive the level and profile; any other tracker
     * implementation is left unchanged.
     */
    public void initializeBreedingTracker(IBreedingTracker tracker, @Nullable Level level, @Nullable GameProfile profile) {
        if (tracker instanceof BreedingTracker breedingTracker) {
            breedingTracker.setLevel(level);
            breedingTracker.setUsername(profile);
        }
    }

    public boolean isMember(IIndividual individual) {
        return individual instanceof FlowerIndividual;
    }

    public Codec<? extends FlowerIndividual> getIndividualCodec() {
        return FlowerIndividual.codec();
    }
}
