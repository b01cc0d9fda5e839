// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.tags;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A tag named by registry and id; two keys with the same names are equal. Membership is kept
 * per key: a host fills a tag with add(value) (or addKey(key)), and contains(value) (or
 * containsKey(key)) checks it.
 */
public final class TagKey<T> {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, List<Supplier<?>>> LATER = new ConcurrentHashMap<>();

    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public void add(T value) {
        MEMBERS.computeIfAbsent(this, key -> ConcurrentHashMap.newKeySet()).add(value);
    }

    /** For the host: an entry whose value is not registered yet (found when asked, as if registered before the load). */
    public void addLater(Supplier<? extends T> value) {
        LATER.computeIfAbsent(this, key -> new CopyOnWriteArrayList<>()).add(value);
    }

    /** For the host: a member named by its key (biomes: each level holds its own biome values). */
    public void addKey(ResourceKey<T> key) {
        MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet()).add(key);
    }

    public boolean containsKey(ResourceKey<T> key) {
        Set<Object> members = MEMBERS.get(this);
        return members != null && members.contains(key);
    }

    public boolean contains(T value) {
        Set<Object> members = MEMBERS.get(this);
        if (members != null && members.contains(value)) return true;
        for (Supplier<?> later : LATER.getOrDefault(this, List.of())) {
            if (value != null && later.get() == value) return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TagKey<?> key && Objects.equals(registry, key.registry) && location.equals(key.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }

    @Override
    public String toString() {
        return "TagKey[" + registry + " / " + location + "]";
    }
}
