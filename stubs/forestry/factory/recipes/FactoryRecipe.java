// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.factory.recipes;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** What the machine recipes share: an id, and no crafting-grid result (the machines make their own output). */
abstract class FactoryRecipe implements Recipe<Container> {
    private final ResourceLocation id;

    FactoryRecipe(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return ItemStack.f_41583_;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    /** An ingredient as Forge reads it: a plain {"item": id} or a custom type such as forestryadditions:produce. */
    static Ingredient ingredient(JsonObject json) {
        Ingredient ingredient = CraftingHelper.getIngredient(json);
        if (ingredient == null) {
            throw new JsonSyntaxException("Unknown ingredient " + json);
        }
        return ingredient;
    }

    /** A stack {"item": id, "count": n}; count defaults to 1. */
    static ItemStack stack(JsonObject json) {
        return new ItemStack(item(json), GsonHelper.m_13824_(json, "count", 1));
    }

    static Item item(JsonObject json) {
        String id = GsonHelper.m_13906_(json, "item");
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) {
            throw new JsonSyntaxException("Unknown item " + id);
        }
        return item;
    }

    /** The machine recipes are read from data packs; the stand-in host never sends them to a client. */
    abstract static class Serializer<T extends FactoryRecipe> implements RecipeSerializer<T> {
        @Override
        public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            throw new UnsupportedOperationException("Recipes are not synced in the stand-in host");
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, T recipe) {
            throw new UnsupportedOperationException("Recipes are not synced in the stand-in host");
        }
    }
}
