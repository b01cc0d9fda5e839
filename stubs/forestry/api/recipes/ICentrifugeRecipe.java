// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.recipes;

import forestry.api.core.Product;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public interface ICentrifugeRecipe extends Recipe<Container> {
    Ingredient getInput();

    int getProcessingTime();

    /** The products of one run: each product rolls its chance times the modifier. */
    List<ItemStack> getProducts(RandomSource random, double chanceModifier);

    List<Product> getAllProducts();
}
