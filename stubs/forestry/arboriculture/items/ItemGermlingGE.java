// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.items;

import forestry.api.IForestryApi;
import forestry.api.arboriculture.genetics.TreeLifeStage;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.arboriculture.genetics.TreeSpeciesType;
import forestry.core.genetics.ItemGE;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The item a tree is carried in as a sapling or as pollen, named by its species ("Mango Sapling"). */
public class ItemGermlingGE extends ItemGE {
    public ItemGermlingGE(TreeLifeStage stage) {
        super(new Item.Properties(), stage);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        return individual == null ? getType().getDefaultSpecies() : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TreeSpeciesType.ID);
    }
}
