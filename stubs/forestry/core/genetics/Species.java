// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.apiimpl.plugin.SpeciesBuilder;
import forestry.core.utils.GeneticsUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A species with the data its builder collected. */
public abstract class Species<T extends ISpeciesType<? extends ISpecies<I>, I>, I extends IIndividual> implements ISpecies<I> {
    protected final ResourceLocation id;
    protected final T type;
    protected final IGenome defaultGenome;
    private final String genus;
    private final String species;
    private final String authority;
    private final boolean dominant;
    private final boolean glint;
    private final boolean secret;
    private final int complexity;
    private final TextColor escritoireColor;

    public Species(ResourceLocation id, T type, IGenome defaultGenome, SpeciesBuilder<?, ?, ?> builder) {
        this.id = id;
        this.type = type;
        this.defaultGenome = defaultGenome;
        this.genus = builder.getGenus();
        this.species = builder.getSpecies();
        this.authority = builder.getAuthority();
        this.dominant = builder.isDominant();
        this.glint = builder.hasGlint();
        this.secret = builder.isSecret();
        this.complexity = builder.getComplexity();
        this.escritoireColor = builder.getEscritoireColor();
    }

    @Override
    public ResourceLocation id() {
        return id;
    }

    @Override
    public T getType() {
        return type;
    }

    @Override
    public IKaryotype getKaryotype() {
        return defaultGenome.getKaryotype();
    }

    @Override
    public IGenome getDefaultGenome() {
        return defaultGenome;
    }

    /** Translation key species.NAMESPACE.TYPE.PATH, from the species type id and the species id. */
    @Override
    public Component getDisplayName() {
        return Component.m_237115_(GeneticsUtil.createTranslationKey("species", type.id(), id));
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

    public TextColor getEscritoireColor() {
        return escritoireColor;
    }

    @Override
    public I createIndividual() {
        return createIndividual(defaultGenome);
    }

    /** Chromosomes missing from the map take this species' default alleles. */
    @Override
    public I createIndividualFromPairs(Map<IChromosome<?>, AllelePair<?>> pairs) {
        Map<IChromosome<?>, AllelePair<?>> all = new LinkedHashMap<>(defaultGenome.getChromosomes());
        all.putAll(pairs);
        return createIndividual(getKaryotype().createGenome(all));
    }

    @Override
    public ItemStack createStack(ILifeStage stage) {
        return createIndividual().createStack(stage);
    }

    protected void addUnknownGenomeTooltip(List<Component> tooltip) {
        tooltip.add(Component.m_237110_("for.gui.unknown", "< %s >").m_130940_(ChatFormatting.GRAY));
    }

    /** Adds the hybrid line (active - inactive species) when the species alleles differ. */
    protected void addHybridTooltip(List<Component> tooltip, IGenome genome, IChromosome<?> speciesChromosome, String key) {
        AllelePair<?> pair = genome.getChromosomes().get(speciesChromosome);
        if (pair != null && !pair.isSameAlleles()) {
            ISpecies<?> active = genome.getActiveSpecies();
            ISpecies<?> inactive = genome.getInactiveSpecies();
            tooltip.add(Component.m_237110_(key, active.getDisplayName(), inactive.getDisplayName()).m_130940_(ChatFormatting.BLUE));
        }
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
