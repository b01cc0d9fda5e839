// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A map between ids and objects, with numeric ids in registration order. */
public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();

    /** Host side: add an object under an id. */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        keys.put(value, id);
        byNumber.add(value);
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return keys.get(value);
    }

    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    public int m_7447_(T value) {
        return byNumber.indexOf(value);
    }

    public T m_7942_(int id) {
        return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null;
    }

    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) {
        T value = byId.get(key.m_135782_());
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(key, value));
    }
}
