/*
 * Holds one berry individual on top of Forestry's Individual. The public constructor takes only a
 * genome, while the private one also takes an optional mate genome and the analyzed flag and is
 * used only by the codec.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Individual;

import java.util.Optional;

/** A single berry tree individual: genome, optional mate and analyzed flag. */
public final class BerryIndividual extends Individual<BerrySpecies, BerryIndividual, BerrySpeciesType> {

   public BerryIndividual(IGenome genome) {
      super(genome);
   }

   private BerryIndividual(IGenome genome, Optional<IGenome> mate, boolean analyzed) {
      super(genome, mate, analyzed);
   }

   public static Codec<BerryIndividual> codec() {
      // Built on each call from the registered karyotype's genome codec, so it depends on the
      // berry type already being registered.
      Codec<IGenome> genomeCodec = BerryGenetics.type().getKaryotype().getGenomeCodec();
      return RecordCodecBuilder.create(instance ->
         fields(instance, genomeCodec).apply(instance, (genome, mate, analyzed) ->
            new BerryIndividual(genome, mate, analyzed)));
   }
}
