// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture.genetics;

import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpeciesType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IBeeSpeciesType extends ISpeciesType<IBeeSpecies, IBee> {
}
