// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.registries;

import java.lang.invoke.MethodHandles;

import forestry.core.ForestryContent;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import thaumcraft.ThaumcraftContent;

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

    /**
     * For the host: posts a RegisterEvent for every registry, blocks first, then items, then the rest.
     * Minecraft's blocks and items are loaded first; Forestry and Thaumcraft, loaded before this mod,
     * fill each registry before the event reaches the mod bus.
     */
    public static void postAll(IEventBus modBus) {
        bootstrap(Blocks.class);
        bootstrap(Items.class);
        for (ForgeRegistry<?> registry : ForgeRegistry.inEventOrder()) {
            RegisterEvent event = new RegisterEvent(registry);
            ForestryContent.register(event);
            ThaumcraftContent.register(event);
            modBus.post(event);
        }
    }

    /** Runs the class's static registrations. */
    private static void bootstrap(Class<?> vanilla) {
        try {
            MethodHandles.lookup().ensureInitialized(vanilla);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
