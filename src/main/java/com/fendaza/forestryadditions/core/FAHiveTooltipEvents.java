/*
 * Appends one yellow line, keyed tooltip.forestryadditions.bumble_hive_chance, to the tooltips of
 * the beehive_forest and beehive_meadows items. The class subscribes to the Forge event bus on the
 * client only, so this handler never runs on a dedicated server.
 */
package com.fendaza.forestryadditions.core;

import forestry.api.ForestryConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "forestryadditions", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FAHiveTooltipEvents {
    private static final ResourceLocation FOREST_HIVE = ForestryConstants.forestry("beehive_forest");
    private static final ResourceLocation MEADOWS_HIVE = ForestryConstants.forestry("beehive_meadows");

    private FAHiveTooltipEvents() {
    }

    @SubscribeEvent
    public static void addHiveTooltip(ItemTooltipEvent event) {
        if (!isBumbleDropHive(event.getItemStack())) return;
        event.getToolTip().add(Component.m_237115_("tooltip.forestryadditions.bumble_hive_chance")
                .m_130940_(ChatFormatting.YELLOW));
    }

    /**
     * Compares the stack's item registry key with the two hive ids. A null key fails both equals
     * calls, so an unregistered item gets no extra line.
     */
    private static boolean isBumbleDropHive(ItemStack stack) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return FOREST_HIVE.equals(itemId) || MEADOWS_HIVE.equals(itemId);
    }
}
