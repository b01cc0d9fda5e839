// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

/** Vanilla tool tiers with their durability (uses). */
public enum Tiers {
    WOOD(59),
    IRON(250),
    DIAMOND(1561),
    GOLD(32);

    private final int uses;

    Tiers(int uses) {
        this.uses = uses;
    }

    public int m_6609_() {
        return uses;
    }
}
