// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.ForgeFlowingFluid;

/** Client rendering properties of a fluid type. */
public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };

    /** The extensions a Forge fluid's type gave in initializeClient, else DEFAULT. */
    static IClientFluidTypeExtensions of(Fluid fluid) {
        return fluid instanceof ForgeFlowingFluid forge
                ? forge.getFluidType().getRenderPropertiesInternal() : DEFAULT;
    }

    default ResourceLocation getStillTexture() {
        return null;
    }

    default ResourceLocation getFlowingTexture() {
        return null;
    }

    /** ARGB tint; white by default. */
    default int getTintColor() {
        return 0xFFFFFFFF;
    }

    default int getTintColor(FluidStack stack) {
        return getTintColor();
    }
}
