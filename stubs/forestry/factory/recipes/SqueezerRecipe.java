// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.factory.recipes;

import forestry.api.recipes.ISqueezerRecipe;
import forestry.factory.features.FactoryRecipeTypes;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

/** For the host: a squeezer recipe a host or test adds to a level's recipe manager (level.m_7465_().add). */
public class SqueezerRecipe extends FactoryRecipe implements ISqueezerRecipe {
    private final NonNullList<Ingredient> inputs;
    private final int processingTime;
    private final FluidStack fluidOutput;
    private final ItemStack remnants;
    private final float remnantsChance;

    public SqueezerRecipe(ResourceLocation id, List<Ingredient> inputs, int processingTime, FluidStack fluidOutput,
            ItemStack remnants, float remnantsChance) {
        super(id);
        this.inputs = NonNullList.m_122780_(inputs.size(), Ingredient.m_43927_());
        for (int i = 0; i < inputs.size(); i++) {
            this.inputs.set(i, inputs.get(i));
        }
        this.processingTime = processingTime;
        this.fluidOutput = fluidOutput;
        this.remnants = remnants;
        this.remnantsChance = remnantsChance;
    }

    @Override
    public NonNullList<Ingredient> getInputs() {
        return inputs;
    }

    @Override
    public int getProcessingTime() {
        return processingTime;
    }

    @Override
    public FluidStack getFluidOutput() {
        return fluidOutput;
    }

    @Override
    public ItemStack getRemnants() {
        return remnants;
    }

    @Override
    public float getRemnantsChance() {
        return remnantsChance;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return false;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return FactoryRecipeTypes.SQUEEZER.type();
    }
}
