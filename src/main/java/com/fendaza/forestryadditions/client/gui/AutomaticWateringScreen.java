/*
 * Draws the automatic watering screen without a texture. The whole frame, two recessed panels, the
 * machine slot frames and the bars are built from solid-color rectangles, and every live value is
 * read from the menu. The background pass lays out the window, a 3 by 9 grid plus a row of 9 slot
 * frames, and vertical water and energy bars. The label pass writes the title, the working or
 * stopped status, EU per tick and the count of beds needing water. Hover tooltips reuse TANK_X,
 * ENERGY_X, BAR_Y and BAR_HEIGHT, so each tooltip area lines up with the bar it describes.
 */
package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.machines.gui.AutomaticWateringMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class AutomaticWateringScreen extends AbstractContainerScreen<AutomaticWateringMenu> {

    /**
     * These offsets are relative to the panel origin. The background pass adds left and top to
     * them, while the hover checks pass them to m_6774_ as they are.
     */
    private static final int TANK_X = 153;
    private static final int ENERGY_X = 177;
    private static final int BAR_Y = 24;
    /**
     * The outer height of both bars. One pixel of border at each end leaves BAR_HEIGHT - 2, that
     * is 52 px, for the fill.
     */
    private static final int BAR_HEIGHT = 54;

    public AutomaticWateringScreen(AutomaticWateringMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 196;
        this.f_97727_ = 196;
        this.f_97731_ = 99;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The tooltip checks run after these three calls, so each tooltip is issued last in the
        // frame.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);

        // The hover box is 16 px wide, the same width drawTank uses for the tank outline.
        if (m_6774_(TANK_X, BAR_Y, 16, BAR_HEIGHT, mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(
                    Component.m_237115_("gui.forestryadditions.automatic_watering.water"),
                    Component.m_237113_(this.f_97732_.getTankAmount() + " / " + this.f_97732_.getTankCapacity() + " mB")
            ), mouseX, mouseY);
        }

        // This hover box is 12 px wide, the same width drawEnergy uses for its outline.
        if (m_6774_(ENERGY_X, BAR_Y, 12, BAR_HEIGHT, mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(
                    Component.m_237113_(this.f_97732_.getEnergyStored() + " / " + this.f_97732_.getMaxEnergyStored() + " EU"),
                    Component.m_237113_(this.f_97732_.getEnergyPerTick() + " EU/t")
            ), mouseX, mouseY);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        // Each of these calls is inset further than the one before and paints over it, so the
        // order gives the layered border. The last two add 1 px strips along the top and bottom
        // edges.
        graphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xFF30322E);
        graphics.m_280509_(left + 1, top + 1, left + this.f_97726_ - 1, top + this.f_97727_ - 1, 0xFF77786F);
        graphics.m_280509_(left + 3, top + 3, left + this.f_97726_ - 3, top + this.f_97727_ - 3, 0xFFB5B4A8);
        graphics.m_280509_(left + 4, top + 4, left + this.f_97726_ - 4, top + 5, 0xFFD8D6C8);
        graphics.m_280509_(left + 4, top + this.f_97727_ - 5, left + this.f_97726_ - 4, top + this.f_97727_ - 4, 0xFF666860);

        drawRecessedPanel(graphics, left + 7, top + 18, 182, 80);
        drawRecessedPanel(graphics, left + 13, top + 108, 170, 82);

        drawSlot(graphics, left + 21, top + 44);
        drawSlot(graphics, left + 57, top + 44);
        graphics.m_280056_(this.f_96547_, "→", left + 44, top + 49, 0xFF34352F, false);

        drawTank(graphics, left + TANK_X, top + BAR_Y);
        drawEnergy(graphics, left + ENERGY_X, top + BAR_Y);

        // Rows are 18 px apart, so the grid spans y 113 to 167. The separate row at 171 leaves a 4
        // px gap below it.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                drawSlot(graphics, left + 16 + col * 18, top + 113 + row * 18);
            }
        }
        for (int col = 0; col < 9; ++col) {
            drawSlot(graphics, left + 16 + col * 18, top + 171);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Coordinates in this pass are given without left and top, unlike the background pass.
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 7, 0xFF292B27, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.forestryadditions.automatic_watering.status"), 82, 25, 0xFF34352F, false);
        Component status = Component.m_237115_(this.f_97732_.isActive() ? "gui.forestryadditions.automatic_watering.working" : "gui.forestryadditions.automatic_watering.stopped");
        // isActive picks both the status key and its color: green when working, red when stopped.
        graphics.m_280614_(this.f_96547_, status, 82, 37, this.f_97732_.isActive() ? 0xFF266A35 : 0xFF8B2D25, false);
        graphics.m_280056_(this.f_96547_, this.f_97732_.getEnergyPerTick() + " EU/t", 82, 53, 0xFF34352F, false);
        graphics.m_280614_(this.f_96547_, Component.m_237110_("gui.forestryadditions.automatic_watering.pending", this.f_97732_.getBedsNeedingWater()), 11, 85, 0xFF34352F, false);
        // The single letters sit above the tank column (x 153) and the energy column (x 177).
        graphics.m_280056_(this.f_96547_, "W", 157, 14, 0xFF34352F, false);
        graphics.m_280056_(this.f_96547_, "E", 180, 14, 0xFF34352F, false);
        // The y position comes from f_97731_, which the constructor set to 99.
        graphics.m_280614_(this.f_96547_, this.f_169604_, 17, this.f_97731_, 0xFF34352F, false);
    }

    /**
     * Three nested layers, inset by 0, 1 and 2 px, inside the given width and height.
     */
    private void drawRecessedPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF555750);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFFD2D0C2);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, 0xFF9D9D92);
    }

    /**
     * An 18 by 18 outer frame with a 16 by 16 inner area starting 2 px in.
     */
    private void drawSlot(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 18, y + 18, 0xFF555750);
        graphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFFD5D3C7);
        graphics.m_280509_(x + 2, y + 2, x + 16, y + 16, 0xFF77786F);
    }

    /**
     * The fill is amount * 52 / capacity with integer division, capped at 52. For example, 4000 of
     * 8000 mB gives 26 px. A capacity of zero or less gives 0 and skips the division. The fluid
     * grows upward from y + BAR_HEIGHT - 1.
     */
    private void drawTank(GuiGraphics graphics, int x, int y) {
        int capacity = this.f_97732_.getTankCapacity();
        int fill = capacity <= 0 ? 0 : Math.min(BAR_HEIGHT - 2, this.f_97732_.getTankAmount() * (BAR_HEIGHT - 2) / capacity);
        graphics.m_280509_(x, y, x + 16, y + BAR_HEIGHT, 0xFF303030);
        graphics.m_280509_(x + 1, y + 1, x + 15, y + BAR_HEIGHT - 1, 0xFF17242D);
        if (fill > 0) {
            graphics.m_280509_(x + 2, y + BAR_HEIGHT - 1 - fill, x + 14, y + BAR_HEIGHT - 1, 0xFF3B9BE5);
            // This paints a lighter band, up to 2 px tall, at the top edge of the fluid. It runs
            // after the body fill so it sits on top of it.
            graphics.m_280509_(x + 2, y + BAR_HEIGHT - 1 - fill, x + 14, y + BAR_HEIGHT - 1 - fill + Math.min(2, fill), 0xFF8FD7FF);
        }
    }

    /**
     * Uses the same fill rule as drawTank, on an 8 px wide interior and with no highlight band.
     * For example, 1000 of 10000 EU gives 52000 / 10000 = 5 px after truncation.
     */
    private void drawEnergy(GuiGraphics graphics, int x, int y) {
        int capacity = this.f_97732_.getMaxEnergyStored();
        int fill = capacity <= 0 ? 0 : Math.min(BAR_HEIGHT - 2, this.f_97732_.getEnergyStored() * (BAR_HEIGHT - 2) / capacity);
        graphics.m_280509_(x, y, x + 12, y + BAR_HEIGHT, 0xFF303030);
        graphics.m_280509_(x + 1, y + 1, x + 11, y + BAR_HEIGHT - 1, 0xFF171717);
        if (fill > 0) {
            graphics.m_280509_(x + 2, y + BAR_HEIGHT - 1 - fill, x + 10, y + BAR_HEIGHT - 1, 0xFFE3A62F);
        }
    }
}
