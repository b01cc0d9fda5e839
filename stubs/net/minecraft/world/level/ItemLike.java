// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
