/*
 * Runs a powered machine that fills a water tank from fluid containers in its input slot, draws
 * energy from neighbouring GreenhousePowerBlockEntity blocks and sets dry BotanySoilBlock soil
 * around it to WET. Each server tick serverTick empties one container, pulls energy, then asks
 * findNextSoilNeedingWater for a target. While a target, enough water and two energy are all
 * available, work ticks build up; at WATERING_INTERVAL one bed is watered at the price given by
 * waterCost. scanIndex persists between ticks so successive waterings resume the scan after the
 * last watered bed. The ContainerData view computes live values on the server and hands back
 * synced copies on the client.
 */
package com.fendaza.forestryadditions.machines;

import com.fendaza.forestryadditions.apiculture.GreenhousePowerBlockEntity;
import com.fendaza.forestryadditions.blocks.AutomaticWateringBlock;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.berries.BerryTreeBlockEntity;
import com.fendaza.forestryadditions.horticulture.crops.CropSticksBlockEntity;
import com.fendaza.forestryadditions.machines.gui.AutomaticWateringMenu;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidActionResult;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AutomaticWateringBlockEntity extends BlockEntity implements MenuProvider {
    public static final int SLOT_CONTAINER_IN = 0;
    public static final int SLOT_CONTAINER_OUT = 1;
    public static final int TOTAL_SLOTS = 2;

    public static final int TANK_CAPACITY = 10_000;
    public static final int ENERGY_CAPACITY = 1_000;
    public static final int ENERGY_TRANSFER = 128;
    public static final int ENERGY_PER_TICK = 2;
    public static final int WATER_PER_SOIL = 100;
    /**
     * Horizontal reach on each side of the machine, so the scanned square is 11 by 11 blocks.
     */
    public static final int RANGE = 5;

    private static final int WATERING_INTERVAL = 20;
    /**
     * Order matters: the scan visits the layer one below first, then two below, then the machine's
     * own level.
     */
    private static final int[] SOIL_Y_OFFSETS = { -1, -2, 0 };
    /**
     * Five neighbours are polled for energy; DOWN is never checked.
     */
    private static final Direction[] STORAGE_DIRECTIONS = {
            Direction.NORTH,
            Direction.SOUTH,
            Direction.WEST,
            Direction.EAST,
            Direction.UP
    };

    /**
     * Only the input slot accepts stacks, and only those exposing a fluid handler; the output slot
     * is filled solely by mergeOutput through setStackInSlot, which does not consult isItemValid.
     */
    private final ItemStackHandler items = new ItemStackHandler(TOTAL_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            AutomaticWateringBlockEntity.this.m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return slot == SLOT_CONTAINER_IN && FluidUtil.getFluidHandler(stack).isPresent();
        }
    };

    /**
     * The filter admits only fluids matching FluidTags.f_13131_, so fills with any other fluid are
     * refused.
     */
    private final FluidTank tank = new FluidTank(TANK_CAPACITY, fluid -> fluid.getFluid().m_205067_(FluidTags.f_13131_)) {
        @Override
        protected void onContentsChanged() {
            AutomaticWateringBlockEntity.this.m_6596_();
        }
    };

    private final WateringEnergyStorage energy = new WateringEnergyStorage();
    private LazyOptional<IItemHandler> itemCapability = LazyOptional.of(() -> items);
    private LazyOptional<IFluidHandler> fluidCapability = LazyOptional.of(() -> tank);
    private LazyOptional<IEnergyStorage> energyCapability = LazyOptional.of(() -> energy);

    private int workTicks;
    private int scanIndex;
    private boolean active;
    /**
     * Client-side mirror of the nine indices served by data, written by the setter during
     * container sync.
     */
    private final int[] syncedData = new int[9];

    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            // On the client nothing is computed; the last synced value is returned, and
            // out-of-range indices read as 0.
            if (f_58857_ != null && f_58857_.f_46443_) {
                return index >= 0 && index < syncedData.length ? syncedData[index] : 0;
            }

            // Energy values are split into 16-bit halves so they survive container sync.
            return switch (index) {
                case 0 -> tank.getFluidAmount();
                case 1 -> tank.getCapacity();
                // Example: 70000 stored gives a low half of 4464 and a high half of 1, since 70000
                // = 65536 + 4464.
                case 2 -> energy.getEnergyStored() & 0xFFFF;
                case 3 -> energy.getEnergyStored() >>> 16 & 0xFFFF;
                case 4 -> energy.getMaxEnergyStored() & 0xFFFF;
                case 5 -> energy.getMaxEnergyStored() >>> 16 & 0xFFFF;
                case 6 -> active ? 1 : 0;
                case 7 -> ENERGY_PER_TICK;
                // Computed on every read, which scans all 363 positions each time the menu syncs.
                case 8 -> countBedsNeedingWater();
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            // Indices outside the nine slots are silently ignored.
            if (index >= 0 && index < syncedData.length) {
                syncedData[index] = value;
            }
        }

        @Override
        public int m_6499_() {
            return syncedData.length;
        }
    };

    public AutomaticWateringBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.AUTOMATIC_WATERING.get(), pos, state);
    }

    public void serverTick() {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }

        // The container is emptied first so water poured this tick already counts toward the tank
        // check below.
        boolean changed = handleFluidContainer();
        changed |= pullEnergyFromStorage();
        BlockPos target = findNextSoilNeedingWater(false);
        // With no target the default cost is only a placeholder, since shouldWork is false anyway.
        int waterCost = target == null ? WATER_PER_SOIL : waterCost(target);
        // The simulated consume must return the full ENERGY_PER_TICK; a partial amount such as 1
        // stored energy fails the equality.
        boolean shouldWork = target != null && tank.getFluidAmount() >= waterCost && energy.consume(ENERGY_PER_TICK, true) == ENERGY_PER_TICK;

        if (shouldWork) {
            energy.consume(ENERGY_PER_TICK, false);
            workTicks++;
            changed = true;

            // Twenty powered ticks in a row are needed per watering; any unpowered tick resets the
            // count in the else branch.
            if (workTicks >= WATERING_INTERVAL) {
                workTicks = 0;
                BlockState soilState = serverLevel.m_8055_(target);
                // Repeats the scan's test on the current state before any water is spent.
                if (BotanySoilBlock.isBotanySoil(soilState) && soilState.m_61143_(BotanySoilBlock.MOISTURE) != SoilMoisture.WET) {
                    // Called with advance true, this rescans from the same scanIndex against the
                    // same world state, finds the same target and stores scanIndex just past it.
                    findNextSoilNeedingWater(true);
                    tank.drain(waterCost, IFluidHandler.FluidAction.EXECUTE);
                    serverLevel.m_7731_(target, soilState.m_61124_(BotanySoilBlock.MOISTURE, SoilMoisture.WET), 3);
                }
            }
        } else {
            workTicks = 0;
        }

        // The ACTIVE property is written only when it exists on the block and differs, avoiding
        // redundant block updates.
        if (active != shouldWork) {
            active = shouldWork;
            BlockState state = m_58900_();
            if (state.m_61138_(AutomaticWateringBlock.ACTIVE) && state.m_61143_(AutomaticWateringBlock.ACTIVE) != shouldWork) {
                serverLevel.m_7731_(f_58858_, state.m_61124_(AutomaticWateringBlock.ACTIVE, shouldWork), 3);
            }
            changed = true;
        }

        if (changed) {
            m_6596_();
        }
    }

    /**
     * Walks the positions as one flat index wrapping from scanIndex. Example with total 363 and
     * layerSize 121: index 130 gives layer 1 (y offset -2) and cell 9, so dx = 9 - 5 = 4 and dz =
     * 0 - 5 = -5. Returns null if no dry soil exists anywhere in range.
     */
    @Nullable
    private BlockPos findNextSoilNeedingWater(boolean advance) {
        int diameter = RANGE * 2 + 1;
        int layerSize = diameter * diameter;
        int total = layerSize * SOIL_Y_OFFSETS.length;

        for (int offset = 0; offset < total; offset++) {
            int index = (scanIndex + offset) % total;
            int layerIndex = index / layerSize;
            int cellIndex = index % layerSize;
            int dx = cellIndex % diameter - RANGE;
            int dz = cellIndex / diameter - RANGE;
            BlockPos candidate = f_58858_.m_7918_(dx, SOIL_Y_OFFSETS[layerIndex], dz);
            BlockState state = f_58857_.m_8055_(candidate);

            if (BotanySoilBlock.isBotanySoil(state) && state.m_61143_(BotanySoilBlock.MOISTURE) != SoilMoisture.WET) {
                if (advance) {
                    // Wraps around, so a hit at index 362 sets scanIndex to 0.
                    scanIndex = (index + 1) % total;
                }
                return candidate;
            }
        }

        return null;
    }

    /**
     * Looks at the block above the soil: a planted CropSticksBlockEntity sets the cost first,
     * otherwise a BerryTreeBlockEntity holding a berry, otherwise the 100 default.
     */
    private int waterCost(BlockPos soilPos) {
        if (f_58857_ != null) {
            if (f_58857_.m_7702_(soilPos.m_7494_()) instanceof CropSticksBlockEntity crop && crop.isPlanted()) {
                return crop.waterConsumption();
            }

            if (f_58857_.m_7702_(soilPos.m_7494_()) instanceof BerryTreeBlockEntity berry && berry.getBerry() != null) {
                return berry.waterConsumption();
            }
        }

        return WATER_PER_SOIL;
    }

    /**
     * Uses the same 363 positions and dryness test as findNextSoilNeedingWater, but counts every
     * match instead of stopping at the first.
     */
    private int countBedsNeedingWater() {
        if (f_58857_ == null) {
            return 0;
        }

        int count = 0;
        for (int yOffset : SOIL_Y_OFFSETS) {
            for (int dx = -RANGE; dx <= RANGE; dx++) {
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    BlockState state = f_58857_.m_8055_(f_58858_.m_7918_(dx, yOffset, dz));
                    if (BotanySoilBlock.isBotanySoil(state) && state.m_61143_(BotanySoilBlock.MOISTURE) != SoilMoisture.WET) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    /**
     * Requests at most min(128, missing) from each neighbour in turn and stops once full; with 900
     * of 1000 stored the first neighbour is asked for 100. Each request fits under the storage's
     * receive limit of 128, so extracted energy is never lost.
     */
    private boolean pullEnergyFromStorage() {
        int missing = energy.getMaxEnergyStored() - energy.getEnergyStored();
        if (missing <= 0) {
            return false;
        }

        boolean changed = false;
        for (Direction direction : STORAGE_DIRECTIONS) {
            if (missing <= 0) {
                break;
            }

            if (f_58857_.m_7702_(f_58858_.m_121945_(direction)) instanceof GreenhousePowerBlockEntity storage) {
                int extracted = storage.extractEnergy(Math.min(ENERGY_TRANSFER, missing));
                if (extracted > 0) {
                    energy.receiveEnergy(extracted, false);
                    missing -= extracted;
                    changed = true;
                }
            }
        }

        return changed;
    }

    /**
     * Handles one container item per tick and does nothing once the tank is full.
     */
    private boolean handleFluidContainer() {
        ItemStack input = items.getStackInSlot(SLOT_CONTAINER_IN);
        if (input.m_41619_() || tank.getFluidAmount() >= tank.getCapacity()) {
            return false;
        }

        // Works on a one-item stack so the returned container matches exactly one input item.
        ItemStack single = input.m_255036_(1);
        int room = tank.getCapacity() - tank.getFluidAmount();
        // Simulating first lets the output-slot check happen before any fluid moves; room caps the
        // transfer at free tank space.
        FluidActionResult simulated = FluidUtil.tryEmptyContainer(single, tank, room, null, false);
        if (!simulated.isSuccess() || !canMergeOutput(simulated.getResult())) {
            return false;
        }

        FluidActionResult emptied = FluidUtil.tryEmptyContainer(single, tank, room, null, true);
        if (!emptied.isSuccess()) {
            return false;
        }

        // After the real transfer the input is reduced by one and written back through
        // setStackInSlot, so the handler's change hook fires.
        input.m_41774_(1);
        items.setStackInSlot(SLOT_CONTAINER_IN, input);
        mergeOutput(emptied.getResult());
        return true;
    }

    /**
     * Accepts an empty output slot, or one whose stack passes the m_150942_ match with the result
     * and whose combined count stays within the limit from m_41741_.
     */
    private boolean canMergeOutput(ItemStack stack) {
        ItemStack output = items.getStackInSlot(SLOT_CONTAINER_OUT);
        return output.m_41619_() || ItemStack.m_150942_(output, stack)
                && output.m_41613_() + stack.m_41613_() <= output.m_41741_();
    }

    /**
     * An empty slot receives a copy of the result; otherwise the existing stack's count is raised
     * by the result's count.
     */
    private void mergeOutput(ItemStack stack) {
        ItemStack output = items.getStackInSlot(SLOT_CONTAINER_OUT);
        if (output.m_41619_()) {
            items.setStackInSlot(SLOT_CONTAINER_OUT, stack.m_41777_());
        } else {
            output.m_41769_(stack.m_41613_());
            items.setStackInSlot(SLOT_CONTAINER_OUT, output);
        }
    }

    public ItemStackHandler getItems() {
        return items;
    }

    public ContainerData getData() {
        return data;
    }

    /**
     * Drops both slots at the given position; the slots themselves are not cleared here.
     */
    public void dropContents(Level level, BlockPos pos) {
        for (int slot = 0; slot < TOTAL_SLOTS; slot++) {
            Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), items.getStackInSlot(slot));
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.forestryadditions.automatic_watering");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new AutomaticWateringMenu(containerId, inventory, this);
    }

    /**
     * The same handler is returned for every side; side is passed only to the superclass fallback.
     */
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.ITEM_HANDLER) {
            return itemCapability.cast();
        }

        if (capability == ForgeCapabilities.FLUID_HANDLER) {
            return fluidCapability.cast();
        }

        if (capability == ForgeCapabilities.ENERGY) {
            return energyCapability.cast();
        }

        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemCapability.invalidate();
        fluidCapability.invalidate();
        energyCapability.invalidate();
    }

    /**
     * An invalidated LazyOptional stays invalid, so fresh ones are created over the same handlers.
     */
    @Override
    public void reviveCaps() {
        super.reviveCaps();
        itemCapability = LazyOptional.of(() -> items);
        fluidCapability = LazyOptional.of(() -> tank);
        energyCapability = LazyOptional.of(() -> energy);
    }

    /**
     * Saves work progress and scan position alongside the inventories, so a reload resumes both.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Items", items.serializeNBT());
        tag.m_128365_("Tank", tank.writeToNBT(new CompoundTag()));
        tag.m_128405_("Energy", energy.getEnergyStored());
        tag.m_128405_("WorkTicks", workTicks);
        tag.m_128405_("ScanIndex", scanIndex);
        tag.m_128379_("Active", active);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.deserializeNBT(tag.m_128469_("Items"));
        tank.readFromNBT(tag.m_128469_("Tank"));
        // Goes through setEnergy so a stored value above capacity or below zero is clamped.
        energy.setEnergy(tag.m_128451_("Energy"));
        workTicks = tag.m_128451_("WorkTicks");
        scanIndex = tag.m_128451_("ScanIndex");
        active = tag.m_128471_("Active");
    }

    /**
     * Built with receive limit 128 and extract limit 0, so outside callers cannot extract energy;
     * the machine spends it only through consume.
     */
    private final class WateringEnergyStorage extends EnergyStorage {
        private WateringEnergyStorage() {
            super(ENERGY_CAPACITY, ENERGY_TRANSFER, 0);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                AutomaticWateringBlockEntity.this.m_6596_();
            }
            return received;
        }

        private void setEnergy(int value) {
            // Clamps to 0..capacity, e.g. 1500 becomes 1000 and -5 becomes 0.
            this.energy = Math.max(0, Math.min(value, getMaxEnergyStored()));
        }

        /**
         * Returns what is actually available, e.g. 1 when 1 is stored and 2 is asked, and ignores
         * the extract limit.
         */
        private int consume(int amount, boolean simulate) {
            int extracted = Math.min(this.energy, amount);
            if (!simulate) {
                this.energy -= extracted;
            }
            return extracted;
        }
    }
}
