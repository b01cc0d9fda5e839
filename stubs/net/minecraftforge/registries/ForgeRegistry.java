// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * A registry named like its vanilla registry key ("minecraft:block"). Entries keep their
 * registration order; ids are compared by their "namespace:path" text. Blocks, items, fluids and
 * creative tabs are also written to (and looked up in) the matching BuiltInRegistries registry, so
 * both views agree.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<String, ForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();

    private static final Map<String, Registry<?>> VANILLA = Map.of(
            "minecraft:block", BuiltInRegistries.f_256975_,
            "minecraft:item", BuiltInRegistries.f_257033_,
            "minecraft:fluid", BuiltInRegistries.f_257020_,
            "minecraft:creative_mode_tab", BuiltInRegistries.CREATIVE_MODE_TAB);

    private final String name;
    private final Registry<V> vanilla;
    private final Map<String, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    private ForgeRegistry(String name) {
        this.name = name;
        this.vanilla = (Registry<V>) VANILLA.get(name);
    }

    /** The registry with this name, created on first use. */
    @SuppressWarnings("unchecked")
    static synchronized <V> ForgeRegistry<V> named(String name) {
        return (ForgeRegistry<V>) BY_NAME.computeIfAbsent(name, ForgeRegistry::new);
    }

    /** Every registry in Forge's event order: blocks, items, then the rest as they were created. */
    public static synchronized List<ForgeRegistry<?>> inEventOrder() {
        List<ForgeRegistry<?>> ordered = new ArrayList<>();
        ordered.add(named("minecraft:block"));
        ordered.add(named("minecraft:item"));
        for (ForgeRegistry<?> registry : BY_NAME.values()) {
            if (!ordered.contains(registry)) {
                ordered.add(registry);
            }
        }
        return ordered;
    }

    public String getName() {
        return name;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        String key = id.toString();
        if (values.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        }
        values.put(key, value);
        keys.put(value, id);
        if (vanilla != null) {
            vanilla.register(id, value);
        }
    }

    @Override
    public ResourceLocation getKey(V value) {
        ResourceLocation id = keys.get(value);
        return id == null && vanilla != null ? vanilla.m_7981_(value) : id;
    }

    @Override
    public V getValue(ResourceLocation id) {
        V value = values.get(id.toString());
        return value == null && vanilla != null ? vanilla.m_7745_(id) : value;
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return getValue(id) != null;
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(values.values());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + "]";
    }
}
