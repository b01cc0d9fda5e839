// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.equipment.armor;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Thaumcraft's goggles of revealing: armour for the head; using them puts them on, and the hand takes what the head wore. */
public class GogglesItem extends Item {
    public GogglesItem(Item.Properties properties) {
        super(properties.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack worn = player.m_6844_(EquipmentSlot.HEAD);
        player.m_8061_(EquipmentSlot.HEAD, player.m_21120_(hand));
        player.m_21008_(hand, worn);
        return InteractionResultHolder.m_19092_(worn, level.f_46443_);
    }
}
