// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    /** Times an item was used. */
    public static final StatType<Item> f_12982_ = new StatType<>();
}
