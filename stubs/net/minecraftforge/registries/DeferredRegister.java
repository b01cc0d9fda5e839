// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Collects suppliers and, when its registry's RegisterEvent is posted on the bus it was attached
 * to, creates the entries in order, registers them and fills their RegistryObjects.
 */
public class DeferredRegister<T> {
    private record Pending<T>(RegistryObject<T> handle, Supplier<? extends T> supplier) {
    }

    private final ForgeRegistry<T> registry;
    private final String modid;
    private final List<Pending<T>> pending = new ArrayList<>();
    private boolean attached;
    private boolean seenEvent;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    /** The registry is found by the key's location, e.g. "minecraft:creative_mode_tab". */
    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistry.named(key.m_135782_().toString()), modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenEvent) {
            throw new IllegalStateException("Cannot add " + name + " after the RegisterEvent was posted");
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        if (pending.stream().anyMatch(entry -> entry.handle().getId().equals(id))) {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        RegistryObject<I> handle = new RegistryObject<>(id);
        pending.add(new Pending<>((RegistryObject<T>) handle, supplier));
        return handle;
    }

    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("Already attached to a bus");
        }
        attached = true;
        bus.addListener(this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (event.getRegistry() != registry) {
            return;
        }
        seenEvent = true;
        for (Pending<T> entry : pending) {
            T value = entry.supplier().get();
            registry.register(entry.handle().getId(), value);
            entry.handle().fill(value);
        }
    }
}
