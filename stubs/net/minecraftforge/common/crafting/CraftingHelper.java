// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

/** Keeps the custom ingredient serializers by their "type" id. */
public class CraftingHelper {
    private static final Map<String, IIngredientSerializer<?>> INGREDIENTS = new HashMap<>();

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation id,
                                                                         IIngredientSerializer<T> serializer) {
        String key = id.toString();
        if (INGREDIENTS.containsKey(key)) {
            throw new IllegalStateException("Duplicate ingredient serializer " + key);
        }
        INGREDIENTS.put(key, serializer);
        return serializer;
    }

    /** Parses a custom ingredient by its "type", or a plain {"item": id}; null when the type or item is unknown. */
    public static Ingredient getIngredient(JsonObject json) {
        if (!json.has("type")) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(GsonHelper.m_13906_(json, "item")));
            return item == null ? null : Ingredient.m_43927_(new ItemStack(item));
        }
        IIngredientSerializer<?> serializer = INGREDIENTS.get(json.get("type").getAsString());
        return serializer == null ? null : serializer.parse(json);
    }
}
