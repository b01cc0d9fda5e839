// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** The set of loaded mods, filled by the host with addMod. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModFileInfo> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** For the host: marks a mod as loaded; root is the folder holding its files (may be null). */
    public void addMod(String modId, Path root) {
        mods.put(modId, new ModFileInfo(new ModFile(root)));
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    /** Null when the mod is not loaded. */
    public ModFileInfo getModFileById(String modId) {
        return mods.get(modId);
    }

    public record ModFileInfo(ModFile getFile) {
    }

    public static class ModFile {
        private final Path root;

        ModFile(Path root) {
            this.root = root;
        }

        /** The path of a resource inside the mod's files, e.g. findResource("builtin", "x"). */
        public Path findResource(String... path) {
            Path result = root;
            for (String part : path) {
                result = result.resolve(part);
            }
            return result;
        }
    }
}
