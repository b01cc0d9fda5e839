// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.energy;

import net.minecraftforge.energy.IEnergyStorage;

/** Stored energy (Forge energy units) with a capacity and a per-call transfer limit. */
public class EnergyManager implements IEnergyStorage {
    private final int maxTransfer;
    private final int capacity;
    private int energy;

    public EnergyManager(int maxTransfer, int capacity) {
        this.maxTransfer = maxTransfer;
        this.capacity = capacity;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    /** Adds up to the transfer limit; returns the amount taken. */
    @Override
    public int receiveEnergy(int amount, boolean simulate) {
        int received = Math.min(capacity - energy, Math.min(maxTransfer, amount));
        if (!simulate) {
            energy += received;
        }
        return received;
    }

    /** Removes up to the amount; returns the amount removed. */
    @Override
    public int extractEnergy(int amount, boolean simulate) {
        int extracted = Math.min(energy, amount);
        if (!simulate) {
            energy -= extracted;
        }
        return extracted;
    }

    @Override
    public boolean canExtract() {
        return true;
    }

    @Override
    public boolean canReceive() {
        return true;
    }

    public void setEnergyStored(int energy) {
        this.energy = Math.max(0, Math.min(capacity, energy));
    }
}
