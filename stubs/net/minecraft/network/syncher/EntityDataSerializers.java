// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /** Strings. */
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {
    };
    /** Booleans. */
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
