/*
 * Breeding tracker for the garden crop type, keyed by GardenCropGenetics.TYPE_ID. registerPickup
 * records the species through the inherited registerSpecies.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ISpecies;
import forestry.core.genetics.BreedingTracker;

public final class GardenCropBreedingTracker extends BreedingTracker {
    public GardenCropBreedingTracker() {
        super(GardenCropGenetics.TYPE_ID);
    }

    public void registerPickup(ISpecies<?> species) {
        registerSpecies(species);
    }
}
