// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The saved data of one level by name. Data already asked for is returned again; otherwise it is
 * loaded from the saved tag of that name (see save()) or newly created.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = saved.get(name);
            data = tag != null ? loader.apply(tag) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty entry to its saved tag and clears the dirty flags. */
    public void save() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            saved.put(entry.getKey(), entry.getValue().m_7176_(new CompoundTag()));
            entry.getValue().setDirty(false);
        }
    }

    /** Forgets the loaded objects, so the next request loads from the saved tags. */
    public void clearCache() {
        cache.clear();
    }
}
