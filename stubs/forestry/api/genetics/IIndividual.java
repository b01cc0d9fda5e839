// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import net.minecraft.world.item.ItemStack;

public interface IIndividual {
    IGenome getGenome();

    ISpecies<?> getSpecies();

    ISpeciesType<?, ?> getType();

    /** The genome of the mate, or null when not mated. */
    IGenome getMate();

    void setMate(IGenome mate);

    boolean isAnalyzed();

    /** Marks the individual analyzed; returns false when it already was. */
    boolean analyze();

    IIndividual copy();

    IIndividual copyWithGenome(IGenome genome);

    ItemStack createStack(ILifeStage stage);

    /** Writes this individual into the stack's tag. */
    void saveToStack(ItemStack stack);
}
