// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import com.mojang.serialization.Codec;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.plugin.IKaryotypeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Chromosomes with default and allowed alleles. Built by {@link Builder} from a karyotype action. */
public final class Karyotype implements IKaryotype {
    private final Map<IChromosome<?>, IAllele> defaults;
    private final Map<IChromosome<?>, Set<IAllele>> allowed;
    private final IRegistryChromosome<?> speciesChromosome;
    private final ResourceLocation defaultSpecies;

    private Karyotype(Builder builder) {
        this.defaults = builder.defaults;
        this.allowed = builder.allowed;
        this.speciesChromosome = builder.speciesChromosome;
        this.defaultSpecies = builder.defaultSpecies;
        if (speciesChromosome == null) {
            throw new IllegalStateException("Karyotype has no species chromosome");
        }
    }

    @Override
    public List<IChromosome<?>> getChromosomes() {
        return List.copyOf(defaults.keySet());
    }

    @Override
    public IRegistryChromosome<?> getSpeciesChromosome() {
        return speciesChromosome;
    }

    public ResourceLocation getDefaultSpeciesId() {
        return defaultSpecies;
    }

    /** Species alleles are allowed once their species is registered. */
    public void addAllele(IChromosome<?> chromosome, IAllele allele) {
        allowed.get(chromosome).add(allele);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <A extends IAllele> Collection<A> getAlleles(IChromosome<A> chromosome) {
        Set<IAllele> set = allowed.get(chromosome);
        return set == null ? List.of() : Collections.unmodifiableCollection((Collection<A>) new ArrayList<>(set));
    }

    @SuppressWarnings("unchecked")

    @Override
    public IGenome createGenome(Map<IChromosome<?>, AllelePair<?>> pairs) {
        Map<IChromosome<?>, AllelePair<?>> ordered = new LinkedHashMap<>();
        for (Map.Entry<IChromosome<?>, IAllele> entry : defaults.entrySet()) {
            AllelePair<?> pair = pairs.get(entry.getKey());
            ordered.put(entry.getKey(), pair != null ? pair : AllelePair.create(entry.getValue(), entry.getValue()));
        }
        return new Genome(this, ordered);
    }

    @Override
    public Codec<IGenome> getGenomeCodec() {
        return GenomeCodec.create(this);
    }

    public static final class Builder implements IKaryotypeBuilder {
        private final Map<IChromosome<?>, IAllele> defaults = new LinkedHashMap<>();
        private final Map<IChromosome<?>, Set<IAllele>> allowed = new LinkedHashMap<>();
        private IRegistryChromosome<?> speciesChromosome;
        private ResourceLocation defaultSpecies;

        @Override
        public void setSpecies(IRegistryChromosome<?> chromosome, ResourceLocation defaultSpecies) {
            this.speciesChromosome = chromosome;
            this.defaultSpecies = defaultSpecies;
            IAllele allele = forestry.core.genetics.alleles.AlleleManager.INSTANCE.registryAllele(defaultSpecies, chromosome);
            defaults.put(chromosome, allele);
            allowed.computeIfAbsent(chromosome, c -> new LinkedHashSet<>()).add(allele);
        }

        @Override
        public <A extends IAllele> IChromosomeBuilder<A> set(IChromosome<A> chromosome, A defaultAllele) {
            defaults.put(chromosome, defaultAllele);
            Set<IAllele> set = allowed.computeIfAbsent(chromosome, c -> new LinkedHashSet<>());
            set.add(defaultAllele);
            return new IChromosomeBuilder<>() {
                @Override
                public IChromosomeBuilder<A> addAlleles(Collection<? extends A> alleles) {
                    set.addAll(alleles);
                    return this;
                }
            };
        }

        public Karyotype build() {
            return new Karyotype(this);
        }
    }
}
