// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl.plugin;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.genetics.alleles.IValueChromosome;
import forestry.api.plugin.IGenomeBuilder;
import forestry.api.plugin.IMutationsRegistration;
import forestry.api.plugin.ISpeciesBuilder;
import forestry.core.genetics.alleles.AlleleManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

/** Stores everything a plugin sets on a species; the species reads it back when created. */
public abstract class SpeciesBuilder<T extends ISpeciesType<S, ?>, S extends ISpecies<?>, B extends ISpeciesBuilder<T, S, B>> implements ISpeciesBuilder<T, S, B> {
    protected final ResourceLocation id;
    protected final String genus;
    protected final String species;
    protected final MutationsRegistration mutations;
    private final List<Consumer<IGenomeBuilder>> genomeActions = new ArrayList<>();
    private boolean dominant = true;
    private String authority = "";
    @Nullable
    private TextColor escritoireColor;
    private boolean glint;
    private boolean secret;
    private int complexity;

    public SpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations) {
        this.id = id;
        this.genus = genus;
        this.species = species;
        this.mutations = mutations;
    }

    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    @Override
    public B setGenome(Consumer<IGenomeBuilder> action) {
        genomeActions.add(action);
        return self();
    }

    @Override
    public B addMutations(Consumer<IMutationsRegistration> action) {
        action.accept(mutations);
        return self();
    }

    @Override
    public B setDominant(boolean dominant) {
        this.dominant = dominant;
        return self();
    }

    @Override
    public B setAuthority(String authority) {
        this.authority = authority;
        return self();
    }

    @Override
    public B setEscritoireColor(TextColor color) {
        this.escritoireColor = color;
        return self();
    }

    @Override
    public B setGlint(boolean glint) {
        this.glint = glint;
        return self();
    }

    @Override
    public B setSecret(boolean secret) {
        this.secret = secret;
        return self();
    }

    @Override
    public B setComplexity(int complexity) {
        this.complexity = complexity;
        return self();
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getGenus() {
        return genus;
    }

    public String getSpecies() {
        return species;
    }

    public String getAuthority() {
        return authority;
    }

    public boolean isDominant() {
        return dominant;
    }

    public boolean hasGlint() {
        return glint;
    }

    public boolean isSecret() {
        return secret;
    }

    public int getComplexity() {
        return complexity;
    }

    @Nullable
    public TextColor getEscritoireColor() {
        return escritoireColor;
    }

    public MutationsRegistration getMutations() {
        return mutations;
    }

    /** The karyotype defaults, this species on the species chromosome, then the genome actions. */
    public IGenome buildGenome(IKaryotype karyotype) {
        GenomeBuilder builder = new GenomeBuilder(karyotype);
        IAllele speciesAllele = AlleleManager.INSTANCE.registryAllele(id, karyotype.getSpeciesChromosome());
        builder.pairs.put(karyotype.getSpeciesChromosome(), AllelePair.create(speciesAllele, speciesAllele));
        genomeActions.forEach(action -> action.accept(builder));
        return karyotype.createGenome(builder.pairs);
    }

    /** Creates the species through the factory of the concrete builder. */
    @SuppressWarnings("unchecked")
    public S build(T type, IKaryotype karyotype) {
        return createSpeciesFactory().create(id, type, buildGenome(karyotype), (B) this);
    }

    private static final class GenomeBuilder implements IGenomeBuilder {
        private final IKaryotype karyotype;
        private final Map<IChromosome<?>, AllelePair<?>> pairs = new LinkedHashMap<>();

        GenomeBuilder(IKaryotype karyotype) {
            this.karyotype = karyotype;
        }

        @Override
        public <A extends IAllele> IGenomeBuilder set(IChromosome<A> chromosome, A allele) {
            pairs.put(chromosome, AllelePair.create(allele, allele));
            return this;
        }

        /** Uses the allowed allele with this value, or creates a recessive one. */
        @Override
        public <V> IGenomeBuilder set(IValueChromosome<V> chromosome, V value) {
            for (IValueAllele<V> allele : karyotype.getAlleles(chromosome)) {
                if (allele.value().equals(value)) {
                    return set(chromosome, allele);
                }
            }
            ResourceLocation chromosomeId = chromosome.id();
            IValueAllele<V> allele = AlleleManager.INSTANCE.valueAllele(value, false,
                    (v, d) -> new ResourceLocation("forestry", (chromosomeId.toString().replace(':', '_') + "_" + v).toLowerCase(Locale.ROOT)));
            return set(chromosome, allele);
        }
    }
}
