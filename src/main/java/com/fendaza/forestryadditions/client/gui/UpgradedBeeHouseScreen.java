package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.apiculture.gui.UpgradedBeeHouseMenu;

import forestry.apiculture.gui.GuiBeeHousing;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Forestry's bee-housing screen for the upgraded bee house. The menu supplies the delegate and the
 * icon; this screen is taller to fit the three rows of output slots above the player inventory.
 */
public class UpgradedBeeHouseScreen extends GuiBeeHousing<UpgradedBeeHouseMenu> {

    public UpgradedBeeHouseScreen(UpgradedBeeHouseMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The player inventory starts at y 140 in the menu, so its label sits just above it.
        this.f_97727_ = 222;
        this.f_97731_ = 128;
    }
}
