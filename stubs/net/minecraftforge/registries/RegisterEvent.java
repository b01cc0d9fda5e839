// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

/** Posted on the mod bus once per registry; DeferredRegisters of that registry fill it. */
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getRegistry() {
        return registry;
    }

    /** The registry's name, e.g. "minecraft:block". */
    public String getRegistryName() {
        return ((ForgeRegistry<?>) registry).getName();
    }

    /** For the host: posts a RegisterEvent for every registry, blocks first, then items, then the rest. */
    public static void postAll(IEventBus modBus) {
        for (ForgeRegistry<?> registry : ForgeRegistry.inEventOrder()) {
            modBus.post(new RegisterEvent(registry));
        }
    }
}
