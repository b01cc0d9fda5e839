// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The name of a set of door/trapdoor/button blocks. */
public record BlockSetType(String name) {
    private static final Map<String, BlockSetType> REGISTERED = new ConcurrentHashMap<>();

    public static BlockSetType m_272115_(BlockSetType type) {
        REGISTERED.put(type.name(), type);
        return type;
    }
}
