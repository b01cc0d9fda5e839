/*
 * Runs a powered squeezer machine. Each server tick it first fills a container from the tank, then
 * hands control to the TilePowered base, which calls hasWork and workCycle. Both of those search
 * the level's squeezer recipes against the nine input slots and accept a match only when the
 * boosted fluid fits the tank and the remnant fits its slot. workCycle then uses up the inputs,
 * fills the tank and merges a remnant rolled by chance. The item handler, tank and a nine-value
 * ContainerData serve the menu, the capabilities and NBT saving.
 */
package com.fendaza.forestryadditions.machines;

import com.fendaza.forestryadditions.machines.gui.IndustrialSqueezerMenu;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.recipes.ISqueezerRecipe;
import forestry.core.tiles.TilePowered;
import forestry.factory.features.FactoryRecipeTypes;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IndustrialSqueezerBlockEntity extends TilePowered implements MenuProvider {
    /**
     * Slot layout: 0 to 8 are inputs, 9 is the remnant, 10 takes containers to fill and 11
     * receives filled ones. TOTAL_SLOTS is one past the last index.
     */
    public static final int INPUT_SLOTS = 9;
    public static final int SLOT_INPUT_START = 0;
    public static final int SLOT_REMNANT = 9;
    public static final int SLOT_CONTAINER_IN = 10;
    public static final int SLOT_CONTAINER_OUT = 11;
    public static final int TOTAL_SLOTS = 12;

    public static final int ENERGY_CAPACITY = 50_000;
    public static final int ENERGY_TRANSFER = 512;
    public static final int TANK_CAPACITY = 16_000;
    public static final int ENERGY_PER_TICK = 20;

    /**
     * Divides the recipe tick count when energy per cycle is computed, and is also handed to the
     * base class as a float.
     */
    private static final double SPEED_MULTIPLIER = 1.6D;
    /**
     * Scales fluid output and rounds up, so a 1000 mB recipe yields ceil(1150.0) = 1150 mB and a 1
     * mB recipe yields ceil(1.15) = 2 mB.
     */
    private static final double OUTPUT_MULTIPLIER = 1.15D;

    /**
     * Every slot change calls m_6596_, which is the same call setChangedAndSync makes.
     */
    private final ItemStackHandler items = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // The handler accepts items only for inputs 0 to 8 and slot 10. Slots 9 and 11 are
            // written by this class through setStackInSlot, which does not consult isItemValid.
            return slot < INPUT_SLOTS || slot == SLOT_CONTAINER_IN;
        }

        // Saves from an older layout may carry a different slot count; grow/shrink to the current size.
        @Override
        public void deserializeNBT(CompoundTag nbt) {
            super.deserializeNBT(nbt);
            if (getSlots() == TOTAL_SLOTS) {
                return;
            }

            // setSize replaces every slot with an empty stack, so the first min(old, 12) stacks
            // are copied before it and put back after it. A 10-slot save keeps slots 0 to 9 and
            // gets empty slots 10 and 11, while stacks past index 11 in a larger save are dropped.
            ItemStack[] existing = new ItemStack[Math.min(getSlots(), TOTAL_SLOTS)];
            for (int slot = 0; slot < existing.length; slot++) {
                existing[slot] = getStackInSlot(slot).m_41777_();
            }
            setSize(TOTAL_SLOTS);
            for (int slot = 0; slot < existing.length; slot++) {
                setStackInSlot(slot, existing[slot]);
            }
        }
    };

    private final FluidTank tank = new FluidTank(TANK_CAPACITY) {
        @Override
        protected void onContentsChanged() {
            setChangedAndSync();
        }
    };

    /**
     * These fields are not final because reviveCaps has to replace them after invalidateCaps.
     */
    private LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> items);
    private LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);
    /**
     * Starts at -1 so the first configureWorkCycle call always applies, since baseCycles is never
     * below 1.
     */
    private int configuredCycles = -1;
    /**
     * Client-side copy of the nine synced values, written through m_8050_.
     */
    private final int[] syncedData = new int[INPUT_SLOTS];

    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // The client returns the stored synced values and gives 0 for an index out of range.
            // The server computes each value live.
            if (IndustrialSqueezerBlockEntity.this.f_58857_ != null && IndustrialSqueezerBlockEntity.this.f_58857_.f_46443_) {
                return index >= 0 && index < IndustrialSqueezerBlockEntity.this.syncedData.length ? IndustrialSqueezerBlockEntity.this.syncedData[index] : 0;
            }
            // Energy values are split into low/high 16-bit halves because container data is synced as shorts.
            return switch (index) {
                case 0 -> IndustrialSqueezerBlockEntity.this.getWorkCounter();
                // Reports at least 1 even if the base class holds 0.
                case 1 -> Math.max(1, IndustrialSqueezerBlockEntity.this.getTicksPerWorkCycle());
                case 2 -> IndustrialSqueezerBlockEntity.this.getEnergyManager().getEnergyStored() & 0xFFFF;
                case 3 -> IndustrialSqueezerBlockEntity.this.getEnergyManager().getEnergyStored() >>> 16 & 0xFFFF;
                // At the 50,000 capacity, index 4 carries 50000 and index 5 carries 0, since the
                // value fits in 16 bits.
                case 4 -> IndustrialSqueezerBlockEntity.this.getEnergyManager().getMaxEnergyStored() & 0xFFFF;
                case 5 -> IndustrialSqueezerBlockEntity.this.getEnergyManager().getMaxEnergyStored() >>> 16 & 0xFFFF;
                case 6 -> IndustrialSqueezerBlockEntity.this.tank.getFluidAmount();
                case 7 -> IndustrialSqueezerBlockEntity.this.tank.getCapacity();
                // Sends the fluid's numeric registry id, or 0 when the tank is empty.
                case 8 -> IndustrialSqueezerBlockEntity.this.tank.getFluid().isEmpty() ? 0 : BuiltInRegistries.f_257020_.m_7447_(IndustrialSqueezerBlockEntity.this.tank.getFluid().getFluid());
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index >= 0 && index < IndustrialSqueezerBlockEntity.this.syncedData.length) {
                IndustrialSqueezerBlockEntity.this.syncedData[index] = value;
            }
        }

        @Override
        public int m_6499_() {
            // Must equal syncedData.length and cover switch indices 0 to 8.
            return 9;
        }
    };

    public IndustrialSqueezerBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.INDUSTRIAL_SQUEEZER.get(), pos, state, ENERGY_TRANSFER, ENERGY_CAPACITY);
        this.speedMultiplier = (float) SPEED_MULTIPLIER;
        this.outputMultiplier = OUTPUT_MULTIPLIER;
    }

    public void serverTick() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }

        // The container fill runs before super.serverTick in the same tick. handleFluidContainer
        // already marks the change, so the second call here only repeats it.
        boolean changed = handleFluidContainer();
        super.serverTick(this.f_58857_, this.f_58858_, this.m_58900_());
        if (changed) {
            setChangedAndSync();
        }
    }

    @Override
    public boolean hasWork() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return false;
        }

        // With no match, the machine is set to 20 ticks per cycle. That is ceil(20 / 1.6) = 13
        // effective ticks, costing 260 energy.
        RecipeMatch match = findRecipe(this.f_58857_);
        if (match == null) {
            configureWorkCycle(ENERGY_PER_TICK);
            return false;
        }

        // The cycle is configured from the recipe even when the tank or remnant slot is full, so
        // the timing follows the matched recipe while blocked.
        configureWorkCycle(match.recipe().getProcessingTime());
        return canProcess(match);
    }

    @Override
    protected boolean workCycle() {
        if (this.f_58857_ == null) {
            return false;
        }

        // The recipe is looked up again because the inputs may have changed since hasWork ran. If
        // it returns false here, nothing has been taken yet.
        RecipeMatch match = findRecipe(this.f_58857_);
        if (match == null || !canProcess(match)) {
            return false;
        }

        FluidStack fluid = getBoostedFluid(match.recipe());
        ItemStack remnant = getRolledRemnant(this.f_58857_, match.recipe());
        // Checks the rolled copy again before anything is taken, so a failed merge leaves the
        // inputs intact.
        if (!remnant.m_41619_() && !canMergeRemnant(remnant)) {
            return false;
        }

        // A slot appears once for each ingredient it satisfied, so a slot listed twice is
        // decremented twice.
        for (int slot : match.slots()) {
            ItemStack stack = items.getStackInSlot(slot);
            stack.m_41774_(1);
            items.setStackInSlot(slot, stack);
        }

        if (!fluid.isEmpty()) {
            tank.fill(fluid, IFluidHandler.FluidAction.EXECUTE);
        }

        if (!remnant.m_41619_()) {
            mergeRemnant(remnant);
        }

        setChangedAndSync();
        return true;
    }

    /**
     * Example: 10 recipe ticks give ticksPerWorkCycle 10 and 10 / 1.6 = 6.25, rounded up to 7, for
     * 140 energy per cycle. Zero recipe ticks give 1 tick and 20 energy. An unchanged value
     * returns early without touching the base class.
     */
    private void configureWorkCycle(int recipeTicks) {
        int baseCycles = Math.max(1, recipeTicks);
        if (baseCycles == this.configuredCycles) {
            return;
        }

        this.configuredCycles = baseCycles;
        setTicksPerWorkCycle(baseCycles);
        int effectiveCycles = Math.max(1, (int) Math.ceil(baseCycles / SPEED_MULTIPLIER));
        setEnergyPerWorkCycle(Math.max(ENERGY_PER_TICK, effectiveCycles * ENERGY_PER_TICK));
    }

    private boolean canProcess(RecipeMatch match) {
        return canAcceptFluid(getBoostedFluid(match.recipe())) && canAcceptPossibleRemnant(match.recipe());
    }

    /**
     * Tests the full remnant whatever its chance, so work only starts when a successful roll would
     * fit.
     */
    private boolean canAcceptPossibleRemnant(ISqueezerRecipe recipe) {
        ItemStack remnant = recipe.getRemnants();
        return remnant.m_41619_() || canMergeRemnant(remnant);
    }

    @Nullable
    private RecipeMatch findRecipe(Level level) {
        // The first recipe, in recipe-manager order, whose ingredients can all be placed wins.
        for (ISqueezerRecipe recipe : level.m_7465_().m_44013_(FactoryRecipeTypes.SQUEEZER.type())) {
            int[] slots = matchInputs(recipe.getInputs());
            if (slots.length == recipe.getInputs().size()) {
                return new RecipeMatch(recipe, slots);
            }
        }
        return null;
    }

    /**
     * Greedy assignment: each ingredient takes the lowest slot it tests true on that still has
     * room. usedCounts limits a slot to as many ingredients as m_41613_ returns for its stack.
     * Example: two identical ingredients, with slot 0 returning 1 and slot 3 returning 5, map to
     * slots 0 and 3. More than nine ingredients, or any ingredient left unplaced, gives an empty
     * array.
     */
    private int[] matchInputs(List<Ingredient> ingredients) {
        if (ingredients.isEmpty() || ingredients.size() > INPUT_SLOTS) {
            return new int[0];
        }

        int[] slots = new int[ingredients.size()];
        int[] usedCounts = new int[INPUT_SLOTS];
        for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
            Ingredient ingredient = ingredients.get(ingredientIndex);
            boolean found = false;
            for (int slot = 0; slot < INPUT_SLOTS; slot++) {
                ItemStack stack = items.getStackInSlot(slot);
                if (usedCounts[slot] < stack.m_41613_() && ingredient.test(stack)) {
                    usedCounts[slot]++;
                    slots[ingredientIndex] = slot;
                    found = true;
                    break;
                }
            }
            if (!found) {
                return new int[0];
            }
        }
        // Sorted so that repeated slots sit next to each other in RecipeMatch.
        Arrays.sort(slots);
        return slots;
    }

    private FluidStack getBoostedFluid(ISqueezerRecipe recipe) {
        FluidStack fluid = recipe.getFluidOutput().copy();
        if (!fluid.isEmpty()) {
            fluid.setAmount(Math.max(1, (int) Math.ceil(fluid.getAmount() * OUTPUT_MULTIPLIER)));
        }
        return fluid;
    }

    private ItemStack getRolledRemnant(Level level, ISqueezerRecipe recipe) {
        ItemStack remnant = recipe.getRemnants();
        // The remnant is produced only when the random float falls below the chance. With a chance
        // of 0.25, a roll of 0.3 yields the empty stack.
        if (remnant.m_41619_() || level.f_46441_.m_188501_() >= recipe.getRemnantsChance()) {
            return ItemStack.f_41583_;
        }
        return remnant.m_41777_();
    }

    private boolean canAcceptFluid(FluidStack fluid) {
        // A partial simulated fill counts as not accepted, so output is never cut short.
        return fluid.isEmpty() || tank.fill(fluid, IFluidHandler.FluidAction.SIMULATE) >= fluid.getAmount();
    }

    private boolean canMergeRemnant(ItemStack remnant) {
        ItemStack existing = items.getStackInSlot(SLOT_REMNANT);
        // Passes when the remnant slot is empty, or when ItemStack.m_150942_ holds and the two
        // values from m_41613_ sum to no more than m_41741_ of the existing stack.
        return existing.m_41619_() || ItemStack.m_150942_(existing, remnant) && existing.m_41613_() + remnant.m_41613_() <= existing.m_41741_();
    }

    private void mergeRemnant(ItemStack remnant) {
        if (remnant.m_41619_()) {
            return;
        }

        ItemStack existing = items.getStackInSlot(SLOT_REMNANT);
        if (existing.m_41619_()) {
            // Stores a copy so the recipe's own stack object is never placed in the slot.
            items.setStackInSlot(SLOT_REMNANT, remnant.m_41777_());
            return;
        }

        existing.m_41769_(remnant.m_41613_());
        items.setStackInSlot(SLOT_REMNANT, existing);
    }

    private boolean handleFluidContainer() {
        // Skips when the tank is empty or the handler has too few slots to reach index 11.
        if (tank.getFluidAmount() <= 0 || items.getSlots() <= SLOT_CONTAINER_OUT) {
            return false;
        }

        ItemStack input = items.getStackInSlot(SLOT_CONTAINER_IN);
        if (input.m_41619_()) {
            return false;
        }

        // The same single stack goes to both the simulated and the executed fill, so the output
        // that was checked for room is the output that gets merged.
        ItemStack single = input.m_255036_(1);
        // Offers the tank's whole current amount and passes no player. At most one container is
        // handled per tick.
        FluidActionResult simulated = FluidUtil.tryFillContainer(single, tank, tank.getFluidAmount(), null, false);
        if (!simulated.isSuccess() || !canMergeContainerOutput(simulated.getResult())) {
            return false;
        }

        FluidActionResult filled = FluidUtil.tryFillContainer(single, tank, tank.getFluidAmount(), null, true);
        if (!filled.isSuccess()) {
            return false;
        }

        // The input is reduced only after the executed fill succeeds.
        input.m_41774_(1);
        items.setStackInSlot(SLOT_CONTAINER_IN, input);
        mergeContainerOutput(filled.getResult());
        setChangedAndSync();
        return true;
    }

    private boolean canMergeContainerOutput(ItemStack stack) {
        ItemStack output = items.getStackInSlot(SLOT_CONTAINER_OUT);
        return output.m_41619_() || ItemStack.m_150942_(output, stack) && output.m_41613_() + stack.m_41613_() <= output.m_41741_();
    }

    private void mergeContainerOutput(ItemStack stack) {
        ItemStack output = items.getStackInSlot(SLOT_CONTAINER_OUT);
        if (output.m_41619_()) {
            items.setStackInSlot(SLOT_CONTAINER_OUT, stack.m_41777_());
            return;
        }
        output.m_41769_(stack.m_41613_());
        items.setStackInSlot(SLOT_CONTAINER_OUT, output);
    }

    public FluidStack getFluidStackForDisplay() {
        // Returns a copy so callers cannot change the tank's stack.
        return this.tank.getFluid().copy();
    }

    private void setChangedAndSync() {
        m_6596_();
    }

    public void dropContents(Level level, BlockPos pos) {
        // Drops all twelve slots, including the remnant and the filled containers.
        for (int slot = 0; slot < TOTAL_SLOTS; slot++) {
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), items.getStackInSlot(slot));
        }
    }

    public ItemStackHandler getItems() {
        return this.items;
    }

    public ContainerData getData() {
        return this.data;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.forestryadditions.industrial_squeezer");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new IndustrialSqueezerMenu(containerId, inventory, this);
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return itemCapability.cast();
        }
        if (capability == ForgeCapabilities.FLUID_HANDLER) {
            return fluidCapability.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemCapability.invalidate();
        fluidCapability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // New optionals are created because invalidated ones stay empty for good.
        itemCapability = LazyOptional.of(() -> items);
        fluidCapability = LazyOptional.of(() -> tank);
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The "Items" and "Tank" keys must match those read in m_142466_.
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // deserializeNBT resizes older saves to twelve slots.
        items.deserializeNBT(tag.m_128469_("Items"));
        tank.readFromNBT(tag.m_128469_("Tank"));
    }

    /**
     * slots holds one entry per ingredient, sorted, and may repeat a slot.
     */
    private record RecipeMatch(ISqueezerRecipe recipe, int[] slots) {
    }
}
