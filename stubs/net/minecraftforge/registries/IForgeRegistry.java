// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

/** An id-to-object registry, iterable in registration order. getValue and getKey answer null for unknown entries. */
public interface IForgeRegistry<V> extends Iterable<V> {
    void register(ResourceLocation id, V value);

    ResourceLocation getKey(V value);

    V getValue(ResourceLocation id);

    boolean containsKey(ResourceLocation id);

    Collection<V> getValues();
}
