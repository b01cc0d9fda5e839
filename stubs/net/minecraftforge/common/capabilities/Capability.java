// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.common.capabilities;

/** A capability token, compared by identity; see ForgeCapabilities. */
public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
