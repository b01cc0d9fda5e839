// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

/** Matches stacks whose item is one of the listed stacks' items (the empty stack when none). */
public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    protected Ingredient(ItemStack... items) {
        this.items = items;
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        return new Ingredient(stacks);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (items.length == 0) {
            return stack.m_41619_();
        }
        for (ItemStack item : items) {
            if (stack.m_150930_(item.m_41720_())) {
                return true;
            }
        }
        return false;
    }

    public ItemStack[] m_43908_() {
        return items;
    }

    public boolean m_43947_() {
        return items.length == 0;
    }

    /** Forge: plain item lists match by item alone. */
    public boolean isSimple() {
        return true;
    }

    /** Forge: custom ingredients name their serializer; the plain list has none here. */
    @Nullable
    public IIngredientSerializer<? extends Ingredient> getSerializer() {
        return null;
    }

    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (ItemStack item : items) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_41720_())));
            array.add(entry);
        }
        return array;
    }
}
