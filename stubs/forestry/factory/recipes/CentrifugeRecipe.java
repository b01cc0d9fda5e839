// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.factory.recipes;

import forestry.api.core.Product;
import forestry.api.recipes.ICentrifugeRecipe;
import forestry.factory.features.FactoryRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A centrifuge recipe, read from data packs as forestry:centrifuge:
 * {"ingredient": {...}, "time": ticks, "products": [{"item": id, "count": n, "chance": 0..1}]}.
 */
public class CentrifugeRecipe extends FactoryRecipe implements ICentrifugeRecipe {
    /**
     * Only the data-pack JSON reader is filled in here: reading this recipe from or writing it to
     * the network throws in this stub, unlike Forestry's serializer, which also sends the recipe
     * to clients.
     */
    public static final RecipeSerializer<CentrifugeRecipe> SERIALIZER = new Serializer<>() {
        @Override
        public CentrifugeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            List<Product> products = new ArrayList<>();
            for (JsonElement product : json.getAsJsonArray("products")) {
                JsonObject entry = product.getAsJsonObject();
                products.add(new Product(item(entry), GsonHelper.m_13824_(entry, "count", 1), GsonHelper.m_13915_(entry, "chance")));
            }
            return new CentrifugeRecipe(id, ingredient(json.getAsJsonObject("ingredient")), json.get("time").getAsInt(), products);
        }
    };

    private final Ingredient input;
    private final int processingTime;
    private final List<Product> products;

    public CentrifugeRecipe(ResourceLocation id, Ingredient input, int processingTime, List<Product> products) {
        super(id);
        this.input = input;
        this.processingTime = processingTime;
        this.products = List.copyOf(products);
    }

    @Override
    public Ingredient getInput() {
        return input;
    }

    @Override
    public int getProcessingTime() {
        return processingTime;
    }

    @Override
    public List<ItemStack> getProducts(RandomSource random, double chanceModifier) {
        List<ItemStack> rolled = new ArrayList<>();
        for (Product product : products) {
            if (random.m_188501_() < product.chance() * chanceModifier) {
                rolled.add(product.createStack());
            }
        }
        return rolled;
    }

    @Override
    public List<Product> getAllProducts() {
        return products;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return input.test(container.m_8020_(0));
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return FactoryRecipeTypes.CENTRIFUGE.type();
    }
}
