/*
 * Client screen for the alveary frame housing menu. It reuses the titled Forestry screen with its
 * own texture and, after the inherited labels, writes production, mutation bonus and a colored
 * status line, all read from the menu. Decimal values are shown as current and maximum pairs with
 * two decimals, and addLedgers is overridden with an empty body.
 */
package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.apiculture.gui.AlvearyFrameHousingMenu;

import forestry.core.gui.GuiForestryTitled;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class AlvearyFrameHousingScreen extends GuiForestryTitled<AlvearyFrameHousingMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("forestryadditions", "textures/gui/alveary_frame_housing.png");

    public AlvearyFrameHousingScreen(AlvearyFrameHousingMenu menu, Inventory inv, Component title) {
        super(TEXTURE, menu, inv, title);
        this.f_97727_ = 222;
        this.f_97731_ = 128;
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        // Each value goes through format, so a production of 1.5 against a maximum of 3 appears as
        // "1.50" and "3.00" in the translated line.
        graphics.m_280614_(this.f_96547_, Component.m_237110_("gui.forestryadditions.alveary_frame_housing.production", format(this.f_97732_.getProduction()), format(this.f_97732_.getMaxProduction())), 16, 68, 0x404040, false);
        graphics.m_280614_(this.f_96547_, Component.m_237110_("gui.forestryadditions.alveary_frame_housing.mutation", format(this.f_97732_.getMutationBonus()), format(this.f_97732_.getMaxMutationBonus())), 16, 84, 0x404040, false);
        // The status code maps 1 to active in dark green and 2 to duplicate in red. Any other
        // value, including 0 or a negative number, falls to the gray incomplete text.
        Component status = switch (this.f_97732_.getStatus()) {
            case 1 ->
                Component.m_237115_("gui.forestryadditions.alveary_frame_housing.status.active").m_130940_(ChatFormatting.DARK_GREEN);
            case 2 ->
                Component.m_237115_("gui.forestryadditions.alveary_frame_housing.status.duplicate").m_130940_(ChatFormatting.RED);
            default -> Component.m_237115_("gui.forestryadditions.alveary_frame_housing.status.incomplete").m_130940_(ChatFormatting.GRAY);
        };
        graphics.m_280614_(this.f_96547_, status, 16, 104, 0x404040, false);
    }

    @Override
    protected void addLedgers() {
    }

    /**
     * Locale.ROOT keeps the decimal separator a dot whatever the player's locale, and the value is
     * rounded to two places: 0.125f becomes "0.13".
     */
    private static String format(float value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
