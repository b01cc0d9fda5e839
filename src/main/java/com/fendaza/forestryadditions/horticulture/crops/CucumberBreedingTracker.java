/*
 * Breeding tracker bound to the cucumber species type; registerPickup records a species through
 * the inherited registerSpecies.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.ISpecies;
import forestry.core.genetics.BreedingTracker;

public final class CucumberBreedingTracker extends BreedingTracker {
    public CucumberBreedingTracker() {
        super(CucumberGenetics.TYPE_ID);
    }

    public void registerPickup(ISpecies<?> species) {
        registerSpecies(species);
    }
}
