// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.client.plugin.IClientRegistration;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

/** A plugin found through java.util.ServiceLoader; Forestry calls its register methods in order. */
public interface IForestryPlugin {
    ResourceLocation id();

    default void registerGenetics(IGeneticRegistration genetics) {
    }

    default void registerApiculture(IApicultureRegistration apiculture) {
    }

    default void registerArboriculture(IArboricultureRegistration arboriculture) {
    }

    default void registerPollen(IPollenRegistration pollen) {
    }

    default void registerClient(Consumer<Consumer<IClientRegistration>> registrar) {
    }
}
