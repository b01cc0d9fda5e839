// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

/** Fluid storage in tanks. fill returns the amount accepted, drain the stack removed. */
public interface IFluidHandler {
    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() {
            return this == EXECUTE;
        }

        public boolean simulate() {
            return this == SIMULATE;
        }
    }

    int getTanks();

    FluidStack getFluidInTank(int tank);

    int getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    int fill(FluidStack resource, FluidAction action);

    FluidStack drain(FluidStack resource, FluidAction action);

    FluidStack drain(int maxDrain, FluidAction action);
}
