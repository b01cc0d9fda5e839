// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.genetics.alleles.IRegistryAllele;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.genetics.alleles.IValueChromosome;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** Allele pairs in karyotype order. */
public final class Genome implements IGenome {
    private final IKaryotype karyotype;
    private final ImmutableMap<IChromosome<?>, AllelePair<?>> pairs;

    public Genome(IKaryotype karyotype, Map<IChromosome<?>, AllelePair<?>> pairs) {
        this.karyotype = karyotype;
        this.pairs = ImmutableMap.copyOf(pairs);
    }

    @Override
    public IKaryotype getKaryotype() {
        return karyotype;
    }

    @Override
    public Map<IChromosome<?>, AllelePair<?>> getChromosomes() {
        return pairs;
    }

    @Override
    public ImmutableList<AllelePair<?>> getAllelePairs() {
        return pairs.values().asList();
    }

    @SuppressWarnings("unchecked")
    private <A extends IAllele> AllelePair<A> pair(IChromosome<A> chromosome) {
        AllelePair<?> pair = pairs.get(chromosome);
        if (pair == null) {
            throw new IllegalArgumentException("Chromosome " + chromosome + " is not in this genome");
        }
        return (AllelePair<A>) pair;
    }

    @Override
    public <A extends IAllele> A getActiveAllele(IChromosome<A> chromosome) {
        return pair(chromosome).active();
    }

    @Override
    public <A extends IAllele> A getInactiveAllele(IChromosome<A> chromosome) {
        return pair(chromosome).inactive();
    }

    @Override
    public <V> V getActiveValue(IValueChromosome<V> chromosome) {
        return getActiveAllele(chromosome).value();
    }

    @Override
    public int getActiveValue(IIntegerChromosome chromosome) {
        IValueAllele<Integer> allele = getActiveAllele(chromosome);
        return allele.value();
    }

    @Override
    public <V> V getActiveValue(IRegistryChromosome<V> chromosome) {
        return getActiveAllele(chromosome).value();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Component getActiveName(IChromosome<?> chromosome) {
        return ((IChromosome) chromosome).getDisplayName(getActiveAllele(chromosome));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S extends ISpecies<?>> S getActiveSpecies() {
        return (S) ((IRegistryAllele<?>) getActiveAllele(karyotype.getSpeciesChromosome())).value();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S extends ISpecies<?>> S getInactiveSpecies() {
        return (S) ((IRegistryAllele<?>) getInactiveAllele(karyotype.getSpeciesChromosome())).value();
    }

    @Override
    public boolean isHomozygous() {
        for (AllelePair<?> pair : pairs.values()) {
            if (!pair.isSameAlleles()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public IGenome copyWith(Map<IChromosome<?>, IAllele> alleles) {
        Map<IChromosome<?>, AllelePair<?>> copy = new LinkedHashMap<>(pairs);
        alleles.forEach((chromosome, allele) -> copy.put(chromosome, AllelePair.create(allele, allele)));
        return new Genome(karyotype, copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Genome other && other.karyotype == karyotype && other.pairs.equals(pairs);
    }

    @Override
    public int hashCode() {
        return pairs.hashCode();
    }

    @Override
    public String toString() {
        return pairs.toString();
    }
}
