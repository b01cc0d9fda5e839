package com.fendaza.forestryadditions.apiculture.items;

import forestry.api.arboriculture.IToolGrafter;
import forestry.core.utils.ItemTooltipUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Grafter counterpart of the improved scoop. Forestry treats it as a grafter on leaves, and
 * ImprovedToolEvents adds a pollen chance when it breaks pollinated leaves.
 */
public class ImprovedGrafterItem extends TieredItem implements IToolGrafter {
    public ImprovedGrafterItem() {
        super(Tiers.WOOD, new Item.Properties().m_41503_(100));
    }

    @Override
    public float getSaplingModifier(ItemStack stack, Level level, Player player, BlockPos pos) {
        // Same as a plain grafter: the leaves' sapling chance is raised as far as it goes.
        return 100.0F;
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        // Leaves are cut at double speed; all other blocks at normal speed.
        return state.m_60734_() instanceof LeavesBlock ? 2.0F : 1.0F;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Hitting an entity costs 2 durability.
        stack.m_41622_(2, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // Only blocks with a non-zero value here cost durability, and only where f_46443_ is false.
        if (!level.f_46443_ && state.m_60800_(level, pos) != 0.0f) {
            stack.m_41622_(1, entity, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        }
        return true;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        ItemTooltipUtil.addInformation(stack, level, tooltip, flag);
        // The percentage is fixed text, the chance ImprovedToolEvents rolls.
        tooltip.add(ImprovedScoopItem.toolTip("item.forestryadditions.improved_grafter.tooltip.pollen", "(5%)"));
    }
}
