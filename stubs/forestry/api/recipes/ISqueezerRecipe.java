// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.recipes;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.fluids.FluidStack;

public interface ISqueezerRecipe extends Recipe<Container> {
    NonNullList<Ingredient> getInputs();

    int getProcessingTime();

    FluidStack getFluidOutput();

    ItemStack getRemnants();

    float getRemnantsChance();
}
