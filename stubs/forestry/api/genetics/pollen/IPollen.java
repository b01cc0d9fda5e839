// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.pollen;

import forestry.api.genetics.IIndividual;

import javax.annotation.Nullable;

import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public interface IPollen<I extends IIndividual> {
    IPollenType<I> getType();

    I getPollen();

    @Nullable
    Tag writeNbt();

    ItemStack createStack();
}
