// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.equipment.armor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

/** Whether a player wears a revealing item: Thaumcraft's goggles in the head slot. */
public final class GogglesArmorSupport {
    private GogglesArmorSupport() {
    }

    public static boolean hasRevealer(ServerPlayer player) {
        return player.m_6844_(EquipmentSlot.HEAD).m_41720_() instanceof GogglesItem;
    }
}
