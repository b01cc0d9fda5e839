// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.items;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.genetics.ItemGE;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemBeeGE extends ItemGE {
    public ItemBeeGE(BeeLifeStage stage) {
        super(new Item.Properties(), stage);
    }

    @Override
    protected ISpecies<?> getSpecies(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        return individual == null ? SpeciesUtil.BEE_TYPE.get().getDefaultSpecies() : individual.getSpecies();
    }

    @Override
    protected ISpeciesType<?, ?> getType() {
        return SpeciesUtil.BEE_TYPE.get();
    }

    /** Layer 0 is the outline, 1 the body and 2 the stripes of the bee's species (white when not a bee). */
    public int getColorFromItemStack(ItemStack stack, int renderPass) {
        if (!(getSpecies(stack) instanceof IBeeSpecies species)) {
            return 0xffffff;
        }
        return switch (renderPass) {
            case 0 -> species.getOutline();
            case 1 -> species.getBody();
            default -> species.getStripes();
        };
    }
}
