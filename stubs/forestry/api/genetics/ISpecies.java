// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.genetics.alleles.IRegistryAlleleValue;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * A species is a registry allele value that creates individuals from a genome, from allele pairs
 * or from its defaults.
 */
public interface ISpecies<I extends IIndividual> extends IRegistryAlleleValue {
    ResourceLocation id();

    ISpeciesType<? extends ISpecies<I>, I> getType();

    IKaryotype getKaryotype();

    IGenome getDefaultGenome();

    Component getDisplayName();

    I createIndividual(IGenome genome);

    I createIndividual();

    I createIndividualFromPairs(Map<IChromosome<?>, AllelePair<?>> pairs);

    ItemStack createStack(ILifeStage stage);

    void addTooltip(I individual, List<Component> tooltip);
}
