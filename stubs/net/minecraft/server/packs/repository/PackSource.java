// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.packs.repository;

/** Where a pack comes from. */
public class PackSource {
    public static final PackSource f_10528_ = new PackSource("built_in");

    private final String name;

    public PackSource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
