// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The name of a wood (used by signs and fence gates) and its block set. */
public record WoodType(String name, BlockSetType setType) {
    private static final Map<String, WoodType> REGISTERED = new ConcurrentHashMap<>();

    public static WoodType m_61844_(WoodType type) {
        REGISTERED.put(type.name(), type);
        return type;
    }
}
