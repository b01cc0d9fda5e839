// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.client.genetics;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.alleles.IChromosome;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Drawing helper the analyzer hands to a plugin's pages. */
public interface IAnalyzerGraphics<S extends ISpecies<I>, I extends IIndividual> {
    /** The icons of the active and inactive species (none when the icon function is null). */
    void drawSpeciesIconsRow(@Nullable Function<S, ItemStack> icon);

    void drawChromosomeRow(IChromosome<?> chromosome);

    void drawText(Component text);

    void drawTextWrapped(Component text, @Nullable Integer color);

    void addLineSpacing(int lines);

    void drawMutationsPage(Function<S, ItemStack> icon);
}
