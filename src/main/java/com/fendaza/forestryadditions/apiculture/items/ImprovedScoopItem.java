/*
 * Implements a wood-tier scoop item. m_8102_ favours blocks in Forestry's "scoop" block tag, and
 * m_7579_ and m_6813_ call m_41622_ on the stack. m_6880_ turns a vanilla Bee entity into a
 * dropped Forestry drone stack of the VANILLA species. The tooltip appends Forestry's standard
 * item information and then two fixed percentage lines built by toolTip.
 */
package com.fendaza.forestryadditions.apiculture.items;

import forestry.api.ForestryTags;
import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.core.utils.ItemTooltipUtil;
import forestry.core.utils.SpeciesUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ImprovedScoopItem extends TieredItem {
    public ImprovedScoopItem() {
        super(Tiers.WOOD, new Item.Properties().m_41503_(50));
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        // Blocks in the tag get 2.0. Every other block state gets 1.0.
        return state.m_204336_(ForestryTags.blockTag("scoop")) ? 2.0F : 1.0F;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // This passes 2, while m_6813_ and m_6880_ pass 1. The callback receives the MAINHAND slot
        // here.
        stack.m_41622_(2, attacker, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        return true;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // m_41622_ is called only when f_46443_ is false and the block's m_60800_ value is not
        // zero, so zero-valued blocks cost nothing.
        if (!level.f_46443_ && state.m_60800_(level, pos) != 0.0f) {
            stack.m_41622_(1, entity, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        }

        return true;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = target.m_9236_();
        // Only vanilla Bee entities are handled. Any other target returns PASS so that other
        // interactions can run.
        if (target instanceof Bee) {
            // All of the work happens only when m_5776_ is false: the drone item is spawned at the
            // bee's position, a sound plays, the bee is discarded, and m_41622_ is called with 1.
            if (!level.m_5776_()) {
                IBeeSpeciesType beeType = SpeciesUtil.BEE_TYPE.get();
                // The species is always VANILLA, whatever bee was caught.
                ItemStack beeStack = beeType.createStack(ForestryBeeSpecies.VANILLA, BeeLifeStage.DRONE);
                level.m_7967_(new ItemEntity(level, target.m_20185_(), target.m_20186_(), target.m_20189_(), beeStack));
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11741_, SoundSource.PLAYERS, 1.0f, 1.0f);
                target.m_142467_(Entity.RemovalReason.DISCARDED);
                stack.m_41622_(1, player, user -> user.m_21190_(hand));
            }
            // The result is built from f_46443_ so both sides report the interaction.
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            return InteractionResult.PASS;
        }
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // The six listed enchantments are accepted in addition to anything the superclass allows.
        return enchantment == Enchantments.f_44984_ || enchantment == Enchantments.f_44985_ || enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44987_ || enchantment == Enchantments.f_44962_ || enchantment == Enchantments.f_44963_ || super.canApplyAtEnchantingTable(stack, enchantment);
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        ItemTooltipUtil.addInformation(stack, level, tooltip, flag);
        // The percentages are fixed literal strings and are not read from config.
        tooltip.add(toolTip("item.forestryadditions.improved_scoop.tooltip.drone", "(10%)"));
        tooltip.add(toolTip("item.forestryadditions.improved_scoop.tooltip.comb", "(25%)"));
    }

    /**
     * The percent text is yellow and is inserted as the key's single argument. The rest of the
     * line is grey.
     */
    static MutableComponent toolTip(String key, String percent) {
        return Component.m_237110_(key, Component.m_237113_(percent).m_130940_(ChatFormatting.YELLOW)).m_130940_(ChatFormatting.GRAY);
    }
}
