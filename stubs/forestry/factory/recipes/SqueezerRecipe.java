// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.factory.recipes;

import forestry.api.recipes.ISqueezerRecipe;
import forestry.factory.features.FactoryRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A squeezer recipe, read from data packs as forestry:squeezer: {"ingredients": [...], "time": ticks,
 * "result": {"fluid": id, "amount": mB}}, with an optional "remnants" stack and "remnants_chance".
 */
public class SqueezerRecipe extends FactoryRecipe implements ISqueezerRecipe {
    /**
     * As with the centrifuge, only the JSON reader works; network reading and writing throw in
     * this stub, unlike Forestry's serializer, which syncs the recipe to clients.
     */
    public static final RecipeSerializer<SqueezerRecipe> SERIALIZER = new Serializer<>() {
        @Override
        public SqueezerRecipe m_6729_(ResourceLocation id, JsonObject json) {
            List<Ingredient> inputs = new ArrayList<>();
            for (JsonElement input : json.getAsJsonArray("ingredients")) {
                inputs.add(ingredient(input.getAsJsonObject()));
            }
            JsonObject result = json.getAsJsonObject("result");
            FluidStack fluid = new FluidStack(ForgeRegistries.FLUIDS.getValue(new ResourceLocation(GsonHelper.m_13906_(result, "fluid"))),
                    GsonHelper.m_13824_(result, "amount", 1000));
            ItemStack remnants = json.has("remnants") ? stack(json.getAsJsonObject("remnants")) : ItemStack.f_41583_;
            float chance = json.has("remnants_chance") ? GsonHelper.m_13915_(json, "remnants_chance") : 0.0F;
            return new SqueezerRecipe(id, inputs, json.get("time").getAsInt(), fluid, remnants, chance);
        }
    };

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
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return FactoryRecipeTypes.SQUEEZER.type();
    }
}
