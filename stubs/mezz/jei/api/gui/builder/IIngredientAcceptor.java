// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Takes the item stacks of a slot or of an invisible ingredient group. */
public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    THIS addItemStack(ItemStack stack);

    THIS addItemStacks(List<ItemStack> stacks);
}
