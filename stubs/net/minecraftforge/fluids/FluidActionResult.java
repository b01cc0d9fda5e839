// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fluids;

import net.minecraft.world.item.ItemStack;

/** Outcome of a container fill or empty: success and the resulting container. */
public class FluidActionResult {
    public static final FluidActionResult FAILURE = new FluidActionResult(false, ItemStack.f_41583_);

    private final boolean success;
    private final ItemStack result;

    public FluidActionResult(ItemStack result) {
        this(true, result);
    }

    private FluidActionResult(boolean success, ItemStack result) {
        this.success = success;
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public ItemStack getResult() {
        return result;
    }
}
