// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** Spawns the stack as item entities (at most 64 per entity) at the given point. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.m_41619_()) {
            int amount = Math.min(stack.m_41613_(), 64);
            ItemStack part = stack.m_255036_(amount);
            stack.m_41774_(amount);
            level.m_7967_(new ItemEntity(level, x, y, z, part));
        }
    }

    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container.m_8020_(i));
        }
    }
}
