// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class VanillaTypes {
    public static final IIngredientTypeWithSubtypes<Item, ItemStack> ITEM_STACK = new IIngredientTypeWithSubtypes<>() {
        @Override
        public String toString() {
            return "ItemStack";
        }
    };

    private VanillaTypes() {
    }
}
