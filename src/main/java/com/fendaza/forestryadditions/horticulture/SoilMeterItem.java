/*
 * Declares an Item with no behavior of its own beyond the two property values set in its
 * constructor.
 */
package com.fendaza.forestryadditions.horticulture;

import net.minecraft.world.item.Item;

public final class SoilMeterItem extends Item {
    public SoilMeterItem() {
        super(new Properties().m_41487_(1).m_41503_(256));
    }
}
