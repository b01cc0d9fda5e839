/*
 * Keys a Forestry breeding tracker to the berry type id and makes the inherited registerSpecies
 * callable through registerPickup.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import forestry.api.genetics.ISpecies;
import forestry.core.genetics.BreedingTracker;

/** Tracks discovered berry species. */
public final class BerryBreedingTracker extends BreedingTracker {
   public BerryBreedingTracker() {
      super(BerryGenetics.TYPE_ID);
   }

   public void registerPickup(ISpecies<?> species) {
      this.registerSpecies(species);
   }
}
