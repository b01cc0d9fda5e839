// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.tiles;

import forestry.energy.EnergyManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

/**
 * A machine using energy: a cycle lasts ticksPerWorkCycle / speedMultiplier ticks; while it has work,
 * each tick takes its share of energyPerWorkCycle and counts up; at the end of the cycle it runs workCycle.
 */
public abstract class TilePowered extends BlockEntity implements MenuProvider {
    private final EnergyManager energyManager;
    private int workCounter;
    private int ticksPerWorkCycle = 4;
    private int energyPerWorkCycle;
    /** Work goes this many times faster (fewer ticks per cycle). */
    protected float speedMultiplier = 1.0F;
    /** How much more a cycle gives; read by the machines themselves. */
    protected double outputMultiplier = 1.0D;

    protected TilePowered(BlockEntityType<?> type, BlockPos pos, BlockState state, int maxTransfer, int capacity) {
        super(type, pos, state);
        this.energyManager = new EnergyManager(maxTransfer, capacity);
    }

    public abstract boolean hasWork();

    /** One finished work cycle; returns whether work was done. */
    protected abstract boolean workCycle();

    /** Engines and cables reach the energy manager through the energy capability on every side. */
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (capability == ForgeCapabilities.ENERGY) {
            return LazyOptional.of(() -> energyManager).cast();
        }
        return super.getCapability(capability, side);
    }

    public EnergyManager getEnergyManager() {
        return energyManager;
    }

    public int getWorkCounter() {
        return workCounter;
    }

    /** The ticks a cycle really runs: the set length divided by the speed multiplier. */
    public int getTicksPerWorkCycle() {
        return Math.max(1, Math.round(ticksPerWorkCycle / speedMultiplier));
    }

    public void setTicksPerWorkCycle(int ticks) {
        this.ticksPerWorkCycle = ticks;
        workCounter = Math.min(workCounter, getTicksPerWorkCycle());
    }

    public void setEnergyPerWorkCycle(int energy) {
        this.energyPerWorkCycle = energy;
    }

    public void serverTick(Level level, BlockPos pos, BlockState state) {
        if (!hasWork()) {
            return;
        }
        int cycleTicks = getTicksPerWorkCycle();
        int perTick = (energyPerWorkCycle + cycleTicks - 1) / cycleTicks;
        if (energyManager.extractEnergy(perTick, true) < perTick) {
            return;
        }
        energyManager.extractEnergy(perTick, false);
        if (++workCounter >= cycleTicks) {
            workCycle();
            workCounter = 0;
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Energy", energyManager.getEnergyStored());
        tag.m_128405_("WorkCounter", workCounter);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        energyManager.setEnergyStored(tag.m_128451_("Energy"));
        workCounter = tag.m_128451_("WorkCounter");
    }
}
