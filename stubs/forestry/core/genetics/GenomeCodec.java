// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import com.mojang.serialization.Codec;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.core.genetics.alleles.AlleleManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Genome codec of a karyotype: a list of "chromosome;active;inactive" id strings. */
final class GenomeCodec {
    private GenomeCodec() {
    }

    static Codec<IGenome> create(IKaryotype karyotype) {
        return Codec.STRING.listOf().xmap(entries -> decode(karyotype, entries), GenomeCodec::encode);
    }

    private static List<String> encode(IGenome genome) {
        List<String> entries = new ArrayList<>();
        genome.getChromosomes().forEach((chromosome, pair) ->
                entries.add(chromosome.id() + ";" + pair.active().alleleId() + ";" + pair.inactive().alleleId()));
        return entries;
    }

    private static IGenome decode(IKaryotype karyotype, List<String> entries) {
        Map<ResourceLocation, IChromosome<?>> chromosomes = new LinkedHashMap<>();
        karyotype.getChromosomes().forEach(chromosome -> chromosomes.put(chromosome.id(), chromosome));
        Map<IChromosome<?>, AllelePair<?>> pairs = new LinkedHashMap<>();
        for (String entry : entries) {
            String[] parts = entry.split(";");
            IChromosome<?> chromosome = chromosomes.get(new ResourceLocation(parts[0]));
            IAllele active = AlleleManager.INSTANCE.getAllele(new ResourceLocation(parts[1]));
            IAllele inactive = AlleleManager.INSTANCE.getAllele(new ResourceLocation(parts[2]));
            if (chromosome == null || active == null || inactive == null) {
                throw new IllegalArgumentException("Unknown genome entry " + entry);
            }
            pairs.put(chromosome, AllelePair.create(active, inactive));
        }
        return karyotype.createGenome(pairs);
    }
}
