// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.level.material.Fluid;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluidSupplier;

    public BucketItem(Supplier<? extends Fluid> fluidSupplier, Properties properties) {
        super(properties);
        this.fluidSupplier = fluidSupplier;
    }

    /** The fluid this bucket holds (Forge). */
    public Fluid getFluid() {
        return fluidSupplier.get();
    }
}
