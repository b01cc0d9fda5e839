/*
 * Draws the magic hive's container screen on top of Forestry's GUI base: a styled panel, the bee,
 * frame and output slot outlines, and a progress bar fed by the menu. The labels and an altar
 * status line are drawn in panel-relative coordinates. A progress tooltip shows when the pointer
 * is over the bar. The bar rectangle (28, 105, 172 by 8) is shared with the hover test here and
 * with the recipe click area registered in AltarJei, so all three must move together.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.client;

import com.fendaza.forestryadditions.compat.thaumcraft.MagicHiveMenu;

import forestry.core.gui.GuiForestry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class MagicHiveScreen extends GuiForestry<MagicHiveMenu> {
    public MagicHiveScreen(MagicHiveMenu menu, Inventory inventory, Component title) {
        super(MagicGuiStyle.FRAME, menu, inventory, title);
        // Both size fields are set to 228, wide enough for the 172-pixel bar at x 28 and the
        // output grid that ends near x 199.
        f_97726_ = 228;
        f_97727_ = 228;
    }

    protected void addLedgers() {
        // Both ledgers read the block entity held by the menu, so the menu must carry a tile
        // before the screen opens.
        addErrorLedger(f_97732_.tile);
        addClimateLedger(f_97732_.tile);
    }

    /**
     * The two offset fields act as the panel origin; every slot and the bar below are placed
     * relative to them.
     */
    protected void drawBackground(GuiGraphics graphics) { MagicGuiStyle.panel(graphics, f_97735_, f_97736_); }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        super.m_7286_(graphics, partialTick, mouseX, mouseY);
        var x = f_97735_;
        var y = f_97736_;
        MagicGuiStyle.slot(graphics, x + 32, y + 47);
        MagicGuiStyle.slot(graphics, x + 32, y + 77);
        // Three frame slots sit in a column 22 pixels apart, at y 46, 68 and 90.
        for (var i = 0; i < 3; i++) MagicGuiStyle.slot(graphics, x + 88, y + 46 + 22 * i);
        // The output grid is 3 by 3 with an 18-pixel pitch, so it spans x 145 to 199 and y 46 to
        // 100, just above the bar at y 105.
        for (var row = 0; row < 3; row++) for (var col = 0; col < 3; col++) MagicGuiStyle.slot(graphics, x + 145 + 18 * col, y + 46 + 18 * row);
        MagicGuiStyle.bar(graphics, x + 28, y + 105, 172, f_97732_.progress());
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates are not offset by the origin because this pass already draws relative
        // to the panel; the x positions line up with the slot columns drawn above.
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.forestryadditions.magic_hive.bees"), 27, 29, 0xFFD6C69E, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.forestryadditions.magic_hive.frames"), 77, 29, 0xFFD6C69E, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.forestryadditions.magic_hive.output"), 145, 29, 0xFFD6C69E, false);
        // The status line appears only once the altar is formed; its key switches between running
        // and ready on the ritual flag.
        if (f_97732_.altarFormed()) {
            var key = f_97732_.ritualRunning() ? "gui.forestryadditions.altar.running" : "gui.forestryadditions.altar.ready";
            graphics.m_280614_(f_96547_, Component.m_237115_(key), 28, 15, 0xFFD6B2F0, false);
        }
        super.m_280003_(graphics, mouseX, mouseY);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // The hover test uses the same rectangle as the bar. It is skipped while a ritual runs, so
        // the tooltip reports progress only for intrinsic-aspect work that is not in a ritual.
        if (f_97732_.intrinsicAspects() && !f_97732_.ritualRunning() && m_6774_(28, 105, 172, 8, mouseX, mouseY)) {
            graphics.m_280557_(f_96547_, Component.m_237110_("gui.forestryadditions.altar.aspect_progress", f_97732_.progress()), mouseX, mouseY);
        }
    }
}
