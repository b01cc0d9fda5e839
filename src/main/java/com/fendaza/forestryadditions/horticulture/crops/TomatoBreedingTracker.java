/*
 * Breeding tracker for the tomato species type; registerPickup marks a species as known by passing
 * it straight to registerSpecies.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ISpecies;
import forestry.core.genetics.BreedingTracker;

public final class TomatoBreedingTracker extends BreedingTracker {

    public TomatoBreedingTracker() {
        super(TomatoGenetics.TYPE_ID);
    }

    public void registerPickup(ISpecies<?> species) {
        registerSpecies(species);
    }
}
