package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Energy store of a greenhouse. It generates nothing: energy comes in from outside through the
 * energy capability, and greenhouse controllers, garden modules and watering machines take it out
 * with extractEnergy.
 */
public class GreenhousePowerBlockEntity extends BlockEntity {
    private final PowerStorage energy;
    private LazyOptional<IEnergyStorage> energyCapability;

    public GreenhousePowerBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.GREENHOUSE_POWER.get(), pos, state);
        // The configured capacity is read when the block entity is created, that is when the
        // world loads or the block is placed. Transfer per call is not limited below it.
        int capacity = FAConfig.GREENHOUSE_POWER_BLOCK_CAPACITY.get();
        this.energy = new PowerStorage(capacity);
        this.energyCapability = LazyOptional.of(() -> energy);
    }

    public int getEnergyStored() {
        return energy.getEnergyStored();
    }

    public int getMaxEnergyStored() {
        return energy.getMaxEnergyStored();
    }

    /**
     * Takes up to amount and returns how much was actually taken.
     */
    public int extractEnergy(int amount) {
        return energy.extractEnergy(amount, false);
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, @Nullable Direction side) {
        if (capability == ForgeCapabilities.ENERGY) {
            return energyCapability.cast();
        }
        return super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyCapability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        energyCapability = LazyOptional.of(() -> energy);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Energy", energy.getEnergyStored());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A smaller configured capacity cuts the saved energy down to it.
        energy.setEnergy(tag.m_128451_("Energy"));
    }

    private final class PowerStorage extends EnergyStorage {
        private PowerStorage(int capacity) {
            super(capacity, capacity, capacity);
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            int received = super.receiveEnergy(maxReceive, simulate);
            if (received > 0 && !simulate) {
                GreenhousePowerBlockEntity.this.m_6596_();
            }
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            int extracted = super.extractEnergy(maxExtract, simulate);
            if (extracted > 0 && !simulate) {
                GreenhousePowerBlockEntity.this.m_6596_();
            }
            return extracted;
        }

        private void setEnergy(int value) {
            this.energy = Math.max(0, Math.min(value, getMaxEnergyStored()));
        }
    }
}
