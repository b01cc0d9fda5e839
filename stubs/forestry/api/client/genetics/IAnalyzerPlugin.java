// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.client.genetics;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpecies;

import net.minecraft.world.item.ItemStack;

public interface IAnalyzerPlugin<S extends ISpecies<I>, I extends IIndividual> {
    void drawPage1(IAnalyzerGraphics<S, I> graphics, I individual, ILifeStage lifeStage, ItemStack specimen);

    void drawPage2(IAnalyzerGraphics<S, I> graphics, I individual, ILifeStage lifeStage, ItemStack specimen);

    void drawPage3(IAnalyzerGraphics<S, I> graphics, I individual, ILifeStage lifeStage, ItemStack specimen);

    void drawPage4(IAnalyzerGraphics<S, I> graphics, I individual, ILifeStage lifeStage, ItemStack specimen);
}
