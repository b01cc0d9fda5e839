/*
 * Runs a two-input Forestry centrifuge on the TilePowered work cycle. hasWork picks the cycle
 * length from the slowest recipe that matches an input and checks that some product has room.
 * workCycle then handles each input slot whose rolled products, including bonus rolls, all fit in
 * a simulated copy of the outputs, merging those products into the six output slots. Recipe
 * lookup, fit checks and insertion all share one ItemStackHandler, with inputs at slots 0 and 1
 * and outputs at slots 2 to 7. A six-value ContainerData carries progress and energy to the menu,
 * and the handler is exposed as the item capability and saved under "Items".
 */
package com.fendaza.forestryadditions.machines;

import com.fendaza.forestryadditions.machines.gui.IndustrialCentrifugeMenu;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.core.Product;
import forestry.api.recipes.ICentrifugeRecipe;
import forestry.core.tiles.TilePowered;
import forestry.factory.features.FactoryRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IndustrialCentrifugeBlockEntity extends TilePowered implements MenuProvider
{
    public static final int INPUT_SLOTS = 2;
    public static final int OUTPUT_SLOTS = 6;
    public static final int SLOT_INPUT_START = 0;
    public static final int SLOT_OUTPUT_START = INPUT_SLOTS;
    public static final int TOTAL_SLOTS = INPUT_SLOTS + OUTPUT_SLOTS;
    public static final int ENERGY_CAPACITY = 50_000;
    public static final int ENERGY_TRANSFER = 512;
    public static final int ENERGY_PER_TICK = 20;
    /**
     * Scales each product's own chance to give its extra roll, so a product with chance 0.5 gets a
     * 0.05 bonus chance.
     */
    private static final double OUTPUT_BONUS = 0.10D;

    /**
     * Slot indices 0 to INPUT_SLOTS-1 are inputs and SLOT_OUTPUT_START to TOTAL_SLOTS-1 are
     * outputs; every loop in this class depends on that split.
     */
    private final ItemStackHandler items = new ItemStackHandler(TOTAL_SLOTS)
    {
        @Override
        protected void onContentsChanged(int slot)
        {
            IndustrialCentrifugeBlockEntity.this.m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack)
        {
            // Only slots 0 and 1 accept stacks through the handler's validity check;
            // insertProducts fills outputs with setStackInSlot, which Forge's ItemStackHandler
            // does not check against this.
            return slot < INPUT_SLOTS;
        }
    };

    private final ContainerData data = new ContainerData()
    {
        @Override
        public int m_6413_(int index)
        {
            // On the client the values come from the menu sync
            if (f_58857_ != null && f_58857_.f_46443_)
            {
                return index >= 0 && index < syncedData.length ? syncedData[index] : 0;
            }

            // Clamped to at least 1 so the menu always gets a nonzero cycle length to compare the
            // work counter against.
            var cycles = Math.max(1, getTicksPerWorkCycle());

            // Energy values are split into 16-bit halves to fit the synced shorts
            return switch (index)
            {
                case 0 -> getWorkCounter();
                case 1 -> cycles;
                case 2 -> getEnergyManager().getEnergyStored() & 0xffff;
                // Index 2 holds the low 16 bits and index 3 the high bits, so 70,000 stored energy
                // is sent as 4464 and 1, since 1 × 65536 + 4464 = 70000.
                case 3 -> getEnergyManager().getEnergyStored() >>> 16 & 0xffff;
                case 4 -> getEnergyManager().getMaxEnergyStored() & 0xffff;
                case 5 -> getEnergyManager().getMaxEnergyStored() >>> 16 & 0xffff;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value)
        {
            // Out-of-range indices are ignored here, and m_6413_ answers 0 for them on the client.
            if (index >= 0 && index < syncedData.length)
            {
                syncedData[index] = value;
            }
        }

        @Override
        public int m_6499_()
        {
            // Must match syncedData's length and the six indices handled in m_6413_.
            return 6;
        }
    };

    /**
     * Client-side copy of the six values, written through m_8050_ and read back by m_6413_
     * whenever f_46443_ is set.
     */
    private final int[] syncedData = new int[6];
    /**
     * Replaced in reviveCaps, because an invalidated LazyOptional cannot be reused.
     */
    private LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> items);
    /**
     * Starts at -1, which no clamped cycle length can equal, so the first configureWorkCycle call
     * always applies its settings.
     */
    private int configuredCycles = -1;

    public IndustrialCentrifugeBlockEntity(BlockPos pos, BlockState state)
    {
        super(FABlockEntities.INDUSTRIAL_CENTRIFUGE.get(), pos, state, ENERGY_TRANSFER, ENERGY_CAPACITY);
        outputMultiplier = 1.0D;
        // Starts with 20-tick cycles costing 400 energy, until hasWork sizes the cycle from a
        // recipe.
        configureWorkCycle(20);
    }

    public void serverTick()
    {
        // Returns early when there is no level or f_46443_ is set, so the parent serverTick only
        // runs with a level and its f_58858_ and m_58900_() values.
        if (f_58857_ == null || f_58857_.f_46443_)
        {
            return;
        }

        super.serverTick(f_58857_, f_58858_, m_58900_());
    }

    /**
     * Sizes the cycle on every check, even when it returns false. With recipes of 40 and 100 ticks
     * in the two slots, the cycle runs 100 ticks at 2000 energy, and both slots are handled when
     * it ends.
     */
    @Override
    public boolean hasWork()
    {
        if (f_58857_ == null || f_58857_.f_46443_)
        {
            return false;
        }

        var recipes = getCurrentRecipes();

        if (recipes.isEmpty())
        {
            // With no matching recipe, the cycle falls back to 20 ticks.
            configureWorkCycle(ENERGY_PER_TICK);
            return false;
        }

        var cycles = recipes.stream().mapToInt(ICentrifugeRecipe::getProcessingTime).max().orElse(ENERGY_PER_TICK);
        configureWorkCycle(cycles);

        // Asks only whether one single product of some matching recipe fits, so workCycle can
        // still find that a full rolled set does not fit, and then return false.
        return canAnyInputProcess();
    }

    /**
     * Each input slot is handled on its own, with one m_41774_(1) call per slot at most. A slot
     * whose boosted product list does not fit is skipped while the other slot can still run.
     */
    @Override
    protected boolean workCycle()
    {
        if (f_58857_ == null)
        {
            return false;
        }

        var worked = false;

        for (var slot = 0; slot < INPUT_SLOTS; slot++)
        {
            var input = items.getStackInSlot(slot);

            if (input.m_41619_())
            {
                continue;
            }

            var recipe = findRecipe(input);

            if (recipe == null)
            {
                continue;
            }

            var products = getBoostedProducts(recipe);

            // An empty roll skips the fit check, so the input is still used and worked becomes
            // true.
            if (!products.isEmpty() && !canInsertProducts(products))
            {
                continue;
            }

            input.m_41774_(1);
            items.setStackInSlot(slot, input);

            if (!products.isEmpty())
            {
                insertProducts(products);
            }

            worked = true;
        }

        if (worked)
        {
            setChangedAndSync();
        }

        return worked;
    }

    /**
     * Starts from the recipe's normal roll at multiplier 1.0, then gives each possible product one
     * extra roll at its chance times OUTPUT_BONUS, capped at 1. A product with chance 0.8 is added
     * again with probability 0.08.
     */
    private List<ItemStack> getBoostedProducts(ICentrifugeRecipe recipe)
    {
        var products = new ArrayList<>(recipe.getProducts(f_58857_.f_46441_, 1.0D));

        for (var product : recipe.getAllProducts())
        {
            var stack = product.createStack();
            var id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

            // These pollens never get a bonus roll
            if (id != null && id.m_135827_().equals("forestryadditions") && (id.m_135815_().equals("thaum_pollen") || id.m_135815_().equals("void_pollen")))
            {
                continue;
            }

            // The cap only matters if a chance exceeds 10, because 10 × 0.10 reaches 1.
            var bonusChance = (float) Math.min(1.0D, product.chance() * OUTPUT_BONUS);

            if (f_58857_.f_46441_.m_188501_() < bonusChance)
            {
                // A bonus hit adds the full createStack() result for that product on top of the
                // normal roll.
                products.add(stack);
            }
        }

        return products;
    }

    /**
     * Skips the parent setters when the length has not changed, since hasWork calls this on every
     * check. A 100-tick recipe gives 100 ticks and 100 × 20 = 2000 energy per cycle.
     */
    private void configureWorkCycle(int recipeTicks)
    {
        var cycles = Math.max(1, recipeTicks);

        if (cycles == configuredCycles)
        {
            return;
        }

        configuredCycles = cycles;
        setTicksPerWorkCycle(cycles);
        setEnergyPerWorkCycle(Math.max(ENERGY_PER_TICK, cycles * ENERGY_PER_TICK));
    }

    /**
     * Holds at most two recipes, one for each input slot that has a match; empty or unmatched
     * slots add nothing.
     */
    private List<ICentrifugeRecipe> getCurrentRecipes()
    {
        var recipes = new ArrayList<ICentrifugeRecipe>();

        for (var slot = 0; slot < INPUT_SLOTS; slot++)
        {
            var recipe = findRecipe(items.getStackInSlot(slot));

            if (recipe != null)
            {
                recipes.add(recipe);
            }
        }

        return recipes;
    }

    /**
     * Scans every centrifuge recipe on each call and returns the first whose input test accepts
     * the stack, so the recipe manager's order decides when several match. This runs once per slot
     * in hasWork, canAnyInputProcess and workCycle.
     */
    @Nullable
    private ICentrifugeRecipe findRecipe(ItemStack input)
    {
        if (f_58857_ == null || input.m_41619_())
        {
            return null;
        }

        return f_58857_.m_7465_().m_44013_(FactoryRecipeTypes.CENTRIFUGE.type())
                .stream()
                .filter(recipe -> recipe.getInput().test(input))
                .findFirst()
                .orElse(null);
    }

    private boolean canAnyInputProcess()
    {
        for (var slot = 0; slot < INPUT_SLOTS; slot++)
        {
            var recipe = findRecipe(items.getStackInSlot(slot));

            if (recipe != null && canInsertAnyProduct(recipe))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Each product is tested alone against fresh copies of the outputs, not all products together.
     */
    private boolean canInsertAnyProduct(ICentrifugeRecipe recipe)
    {
        for (var product : recipe.getAllProducts())
        {
            if (canInsertProductIntoOutputs(product.createStack()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Works on copies of the output stacks, so the check never changes the real slots.
     */
    private boolean canInsertProductIntoOutputs(ItemStack product)
    {
        var simulated = NonNullList.m_122780_(OUTPUT_SLOTS, ItemStack.f_41583_);

        for (var i = 0; i < OUTPUT_SLOTS; i++)
        {
            simulated.set(i, items.getStackInSlot(SLOT_OUTPUT_START + i).m_41777_());
        }

        return canInsertProduct(simulated, product);
    }

    /**
     * All products share one simulated list, so room taken by an earlier product is no longer free
     * for a later one. Each product is copied first, because canInsertProduct changes the stack it
     * is given.
     */
    private boolean canInsertProducts(List<ItemStack> products)
    {
        var simulated = NonNullList.m_122780_(OUTPUT_SLOTS, ItemStack.f_41583_);

        for (var i = 0; i < OUTPUT_SLOTS; i++)
        {
            simulated.set(i, items.getStackInSlot(SLOT_OUTPUT_START + i).m_41777_());
        }

        for (var product : products)
        {
            if (!canInsertProduct(simulated, product.m_41777_()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Changes both the simulated slots and the product passed in. It first merges into matching
     * non-empty copies, then puts the whole remainder into the first empty copy.
     */
    private boolean canInsertProduct(NonNullList<ItemStack> simulated, ItemStack product)
    {
        if (product.m_41619_())
        {
            return true;
        }

        for (var i = 0; i < simulated.size(); i++)
        {
            var stack = simulated.get(i);

            if (stack.m_41619_() || !ItemStack.m_150942_(stack, product))
            {
                continue;
            }

            // A product with m_41613_ of 10 and a slot with m_41741_ 64 and m_41613_ 60 gives
            // moved = 4, leaving 6 for later slots.
            var moved = Math.min(product.m_41613_(), stack.m_41741_() - stack.m_41613_());

            if (moved <= 0)
            {
                continue;
            }

            stack.m_41769_(moved);
            product.m_41774_(moved);

            if (product.m_41619_())
            {
                return true;
            }
        }

        for (var i = 0; i < simulated.size(); i++)
        {
            if (simulated.get(i).m_41619_())
            {
                // The remainder goes into one empty slot in full, with no split across further
                // empty slots.
                simulated.set(i, product.m_41777_());
                return true;
            }
        }

        return false;
    }

    /**
     * Each product goes through two passes over slots 2 to 7. Because of the first pass, an
     * existing matching stack in a later slot is topped up before an earlier empty slot is used.
     */
    private void insertProducts(List<ItemStack> products)
    {
        for (var product : products)
        {
            var remaining = product.m_41777_();

            // Matching output slots are topped up first, then empty slots are filled in index
            // order until the product is used up.
            for (var slot = SLOT_OUTPUT_START; slot < TOTAL_SLOTS && !remaining.m_41619_(); slot++)
            {
                if (!items.getStackInSlot(slot).m_41619_())
                {
                    remaining = mergeIntoSlot(slot, remaining);
                }
            }

            for (var slot = SLOT_OUTPUT_START; slot < TOTAL_SLOTS && !remaining.m_41619_(); slot++)
            {
                remaining = mergeIntoSlot(slot, remaining);
            }
        }
    }

    /**
     * Returns what is left of the stack: nothing when it fits, the stack unchanged when the slot
     * holds a stack that m_150942_ rejects or has no room, or a reduced copy when only part fits.
     * The caller's stack itself is never changed.
     */
    private ItemStack mergeIntoSlot(int slot, ItemStack stack)
    {
        if (stack.m_41619_())
        {
            return ItemStack.f_41583_;
        }

        var existing = items.getStackInSlot(slot);

        if (existing.m_41619_())
        {
            items.setStackInSlot(slot, stack.m_41777_());
            return ItemStack.f_41583_;
        }

        if (!ItemStack.m_150942_(existing, stack))
        {
            return stack;
        }

        var moved = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());

        if (moved <= 0)
        {
            return stack;
        }

        var remainder = stack.m_41777_();

        existing.m_41769_(moved);
        remainder.m_41774_(moved);
        // Writes the changed stack back so that the handler's onContentsChanged runs.
        items.setStackInSlot(slot, existing);

        return remainder;
    }

    private void setChangedAndSync()
    {
        m_6596_();
    }

    /**
     * Passes every slot's stack, empty ones included, to Containers.m_18992_ at the block's x, y
     * and z.
     */
    public void dropContents(Level level, BlockPos pos)
    {
        for (var slot = 0; slot < TOTAL_SLOTS; slot++)
        {
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), items.getStackInSlot(slot));
        }
    }

    public ItemStackHandler getItems()
    {
        return items;
    }

    public ContainerData getData()
    {
        return data;
    }

    @Override
    public Component m_5446_()
    {
        return Component.m_237115_("container.forestryadditions.industrial_centrifuge");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player)
    {
        return new IndustrialCentrifugeMenu(containerId, inventory, this);
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side)
    {
        // The same handler is returned for every side, so all eight slots are reachable from any
        // face.
        if (capability == ForgeCapabilities.ITEM_HANDLER)
        {
            return itemCapability.cast();
        }

        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps()
    {
        super.invalidateCaps();
        itemCapability.invalidate();
    }

    @Override
    public void reviveCaps()
    {
        super.reviveCaps();
        itemCapability = LazyOptional.of(() -> items);
    }

    @Override
    public void m_183515_(CompoundTag tag)
    {
        super.m_183515_(tag);
        // Item slots go under their own "Items" key, after the parent's data; m_142466_ reads the
        // same key back.
        tag.m_128365_("Items", items.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag)
    {
        super.m_142466_(tag);
        items.deserializeNBT(tag.m_128469_("Items"));
    }
}
