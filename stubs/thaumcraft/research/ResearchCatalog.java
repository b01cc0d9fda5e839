// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.research;

import java.util.LinkedHashMap;
import java.util.Map;

/** The research catalog; load() returns a fresh map of the base entries (mixins extend it). */
public final class ResearchCatalog {
    public static final Map<String, ResearchEntry> BASE_ENTRIES = new LinkedHashMap<>();

    private ResearchCatalog() {
    }

    public static Map<String, ResearchEntry> load() {
        return new LinkedHashMap<>(BASE_ENTRIES);
    }
}
