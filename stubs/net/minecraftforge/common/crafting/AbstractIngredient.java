// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import net.minecraft.world.item.crafting.Ingredient;

/** Base of custom ingredients: no fixed item list, a serializer and a JSON form of their own. */
public abstract class AbstractIngredient extends Ingredient {
    protected AbstractIngredient() {
        super();
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public abstract IIngredientSerializer<? extends Ingredient> getSerializer();

    @Override
    public abstract JsonElement m_43942_();
}
