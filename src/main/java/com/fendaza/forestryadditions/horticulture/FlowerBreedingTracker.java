/*
 * Forestry breeding tracker bound to the flower type id; registerPickup simply forwards a species
 * to registerSpecies.
 */
package com.fendaza.forestryadditions.horticulture;

import forestry.api.genetics.ISpecies;
import forestry.core.genetics.BreedingTracker;

public final class FlowerBreedingTracker extends BreedingTracker {
    public FlowerBreedingTracker() { super(FlowerGenetics.TYPE_ID); }
    public void registerPickup(ISpecies<?> species) { registerSpecies(species); }
}
