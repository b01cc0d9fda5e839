// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.enchantment;

/** An enchantment, known in stack NBT by its id. */
public class Enchantment {
    private final String id;

    Enchantment(String id) {
        this.id = id;
    }

    String id() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
