/*
 * A Forestry individual for garden crops, holding a genome, an optional mate genome and an
 * analyzed flag. codec() builds its serializer from the registered karyotype's genome codec, so it
 * needs GardenCropGenetics.register to have run first. createStack hands item creation to
 * GardenCropData.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.ILifeStage;
import forestry.core.genetics.Individual;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public final class GardenCropIndividual extends Individual<GardenCropSpecies, GardenCropIndividual, GardenCropSpeciesType> {
    public GardenCropIndividual(IGenome genome) {
        super(genome);
    }

    private GardenCropIndividual(IGenome genome, Optional<IGenome> mate, boolean analyzed) {
        super(genome, mate, analyzed);
    }

    public static Codec<GardenCropIndividual> codec() {
        Codec<IGenome> genomeCodec = GardenCropGenetics.type().getKaryotype().getGenomeCodec();
        // fields supplies the genome, mate and analyzed fields. The lambda casts them back and
        // rebuilds the individual through the private constructor.
        return RecordCodecBuilder.create(instance -> fields(instance, genomeCodec)
                .apply(instance, (genome, mate, analyzed) ->
                        new GardenCropIndividual((IGenome) genome, (Optional) mate, (boolean) analyzed)));
    }

    @Override
    public ItemStack createStack(ILifeStage stage) {
        return GardenCropData.createStack(this, stage, -1, 1);
    }
}
