// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fluids;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Moves fluid between handlers and item containers. Buckets are the item containers: the empty
 * bucket (Items.f_42446_) and every BucketItem, holding 1000 mB.
 */
public class FluidUtil {
    private static final int BUCKET_VOLUME = 1000;

    /** A handler for bucket stacks; empty for every other item. */
    public static LazyOptional<IFluidHandlerItem> getFluidHandler(ItemStack stack) {
        // Only buckets get a handler in this stub; Forge asks the stack for its fluid-handler
        // capability, so any item offering one qualifies.
        Item item = stack.m_41720_();
        if (item instanceof BucketItem || item == Items.f_42446_) {
            return LazyOptional.of(() -> new BucketHandler(stack));
        }
        return LazyOptional.empty();
    }

    /** Fills one of the container from fluidSource; the result holds the filled container. */
    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler fluidSource, int maxAmount,
                                                     Player player, boolean doFill) {
        // The player is ignored here, while Forge plays the fluid's fill sound at a non-null
        // player when doFill is true.
        IFluidHandlerItem handler = getFluidHandler(container.m_255036_(1)).resolve().orElse(null);
        if (handler == null) {
            return FluidActionResult.FAILURE;
        }
        FluidStack moved = tryFluidTransfer(handler, fluidSource, maxAmount, doFill);
        if (moved.isEmpty()) {
            return FluidActionResult.FAILURE;
        }
        if (!doFill) {
            handler.fill(moved, IFluidHandler.FluidAction.EXECUTE);
        }
        return new FluidActionResult(handler.getContainer());
    }

    /** Empties one of the container into fluidDestination; the result holds the emptied container. */
    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler fluidDestination,
                                                      int maxAmount, Player player, boolean doDrain) {
        // The player is ignored; Forge plays the fluid's empty sound at a non-null player when
        // doDrain is true.
        IFluidHandlerItem handler = getFluidHandler(container.m_255036_(1)).resolve().orElse(null);
        if (handler == null) {
            return FluidActionResult.FAILURE;
        }
        FluidStack moved = tryFluidTransfer(fluidDestination, handler, maxAmount, doDrain);
        if (moved.isEmpty()) {
            return FluidActionResult.FAILURE;
        }
        if (!doDrain) {
            handler.drain(moved, IFluidHandler.FluidAction.EXECUTE);
        }
        return new FluidActionResult(handler.getContainer());
    }

    /** Moves up to maxAmount from source to destination (or only computes it); returns what moved. */
    public static FluidStack tryFluidTransfer(IFluidHandler destination, IFluidHandler source, int maxAmount,
                                              boolean doTransfer) {
        FluidStack drainable = source.drain(maxAmount, IFluidHandler.FluidAction.SIMULATE);
        if (drainable.isEmpty()) {
            return FluidStack.EMPTY;
        }
        int fillable = destination.fill(drainable, IFluidHandler.FluidAction.SIMULATE);
        if (fillable <= 0) {
            return FluidStack.EMPTY;
        }
        // This second drain and exact-fill check is not in Forge, which moves whatever amount the
        // first simulated fill accepted.
        FluidStack drained = source.drain(fillable, IFluidHandler.FluidAction.SIMULATE);
        if (drained.isEmpty() || destination.fill(drained, IFluidHandler.FluidAction.SIMULATE) != drained.getAmount()) {
            return FluidStack.EMPTY;
        }
        if (!doTransfer) {
            return drained;
        }
        // Drains by amount and returns the drained stack even when fill takes less; Forge drains
        // the matching fluid and reports the amount filled.
        FluidStack taken = source.drain(drained.getAmount(), IFluidHandler.FluidAction.EXECUTE);
        destination.fill(taken, IFluidHandler.FluidAction.EXECUTE);
        return taken;
    }

    /** The bucket item holding this fluid: a Forge fluid's own bucket, else a registered BucketItem. */
    private static Item bucketFor(Fluid fluid) {
        if (fluid instanceof ForgeFlowingFluid forge && forge.getBucket() != null) {
            return forge.getBucket();
        }
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item instanceof BucketItem bucket && bucket.getFluid() == fluid) {
                return item;
            }
        }
        return null;
    }

    /** A single bucket: full (1000 mB of its fluid) or empty; only whole buckets move. */
    private static final class BucketHandler implements IFluidHandlerItem {
        private ItemStack container;

        BucketHandler(ItemStack container) {
            this.container = container;
        }

        private FluidStack contents() {
            if (container.m_41720_() instanceof BucketItem bucket && bucket.getFluid() != null) {
                return new FluidStack(bucket.getFluid(), BUCKET_VOLUME);
            }
            return FluidStack.EMPTY;
        }

        @Override
        public ItemStack getContainer() {
            return container;
        }

        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            return contents();
        }

        @Override
        public int getTankCapacity(int tank) {
            return BUCKET_VOLUME;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return !stack.isEmpty() && bucketFor(stack.getFluid()) != null;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            if (container.m_41613_() != 1 || container.m_41720_() != Items.f_42446_
                    || resource.getAmount() < BUCKET_VOLUME || resource.isEmpty()) {
                return 0;
            }
            Item filled = bucketFor(resource.getFluid());
            if (filled == null) {
                return 0;
            }
            if (action.execute()) {
                container = new ItemStack(filled);
            }
            return BUCKET_VOLUME;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            FluidStack contents = contents();
            if (resource.isEmpty() || !resource.isFluidEqual(contents)) {
                return FluidStack.EMPTY;
            }
            return drain(resource.getAmount(), action);
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            FluidStack contents = contents();
            if (container.m_41613_() != 1 || maxDrain < BUCKET_VOLUME || contents.isEmpty()) {
                return FluidStack.EMPTY;
            }
            if (action.execute()) {
                container = new ItemStack(Items.f_42446_);
            }
            return contents;
        }
    }
}
