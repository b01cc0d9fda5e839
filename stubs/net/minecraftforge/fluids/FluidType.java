// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

/** Shared properties of a fluid: description id, density and viscosity (defaults 1000). */
public class FluidType {
    private final String descriptionId;
    private final int density;
    private final int viscosity;
    private IClientFluidTypeExtensions clientExtensions;

    public FluidType(Properties properties) {
        this.descriptionId = properties.descriptionId;
        this.density = properties.density;
        this.viscosity = properties.viscosity;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public int getDensity() {
        return density;
    }

    public int getViscosity() {
        return viscosity;
    }

    /** Overridden to hand client rendering properties to the consumer. */
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    /** The client extensions from initializeClient, asked for once; DEFAULT when none. */
    public IClientFluidTypeExtensions getRenderPropertiesInternal() {
        if (clientExtensions == null) {
            IClientFluidTypeExtensions[] found = { IClientFluidTypeExtensions.DEFAULT };
            initializeClient(extensions -> found[0] = extensions);
            clientExtensions = found[0];
        }
        return clientExtensions;
    }

    public static final class Properties {
        private String descriptionId = "fluid";
        private int density = 1000;
        private int viscosity = 1000;

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }
    }
}
