// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

/** An amount (mB) of one fluid. Empty when the fluid is null or the amount is not positive. */
public class FluidStack {
    /**
     * EMPTY holds a null fluid, so getFluid() on it gives null, unlike Forge, whose empty stack
     * returns Fluids.EMPTY.
     */
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(FluidStack stack, int amount) {
        this(stack.fluid, amount);
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        if (this == EMPTY) {
            throw new IllegalStateException("Can't modify the empty stack.");
        }
        this.amount = amount;
    }

    public void grow(int amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        setAmount(this.amount - amount);
    }

    public boolean isEmpty() {
        return fluid == null || amount <= 0;
    }

    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
    }

    /**
     * Two empty stacks never match here and no tags are compared; in Forge two empty stacks are
     * equal, and tags must match as well.
     */
    public boolean isFluidEqual(FluidStack other) {
        return !isEmpty() && !other.isEmpty() && fluid == other.fluid;
    }

    /** The fluid type's description id for Forge fluids, else "fluid.namespace.path". */
    public String getTranslationKey() {
        if (isEmpty()) {
            return "fluid.empty";
        }
        if (fluid instanceof ForgeFlowingFluid forge) {
            return forge.getFluidType().getDescriptionId();
        }
        ResourceLocation id = ForgeRegistries.FLUIDS.getKey(fluid);
        return id == null ? "fluid.unknown" : "fluid." + id.toString().replace(':', '.');
    }

    public Component getDisplayName() {
        return Component.m_237115_(getTranslationKey());
    }

    /** Saves {FluidName:"namespace:path", Amount:n}. */
    public CompoundTag writeToNBT(CompoundTag nbt) {
        ResourceLocation id = isEmpty() ? null : ForgeRegistries.FLUIDS.getKey(fluid);
        nbt.m_128359_("FluidName", id == null ? "minecraft:empty" : id.toString());
        nbt.m_128405_("Amount", getAmount());
        return nbt;
    }

    /** EMPTY when the name is missing or not a registered fluid. */
    public static FluidStack loadFluidStackFromNBT(CompoundTag nbt) {
        if (nbt == null || !nbt.m_128441_("FluidName")) {
            return EMPTY;
        }
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(nbt.m_128461_("FluidName")));
        FluidStack stack = fluid == null ? EMPTY : new FluidStack(fluid, nbt.m_128451_("Amount"));
        return stack.isEmpty() ? EMPTY : stack;
    }

    @Override
    public String toString() {
        return isEmpty() ? "FluidStack.EMPTY" : amount + " mB of " + getTranslationKey();
    }
}
