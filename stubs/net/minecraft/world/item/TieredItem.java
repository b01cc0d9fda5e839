// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

/** An item whose durability defaults to its tier's uses unless the properties set one. */
public class TieredItem extends Item {
    private final Tiers tier;

    public TieredItem(Tiers tier, Properties properties) {
        super(properties.maxDamage == 0 ? properties.m_41503_(tier.m_6609_()) : properties);
        this.tier = tier;
    }
}
