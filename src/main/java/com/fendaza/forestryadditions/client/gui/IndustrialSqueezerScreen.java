/*
 * Draws the industrial squeezer screen: a background texture, a fluid tank gauge, a 30 pixel
 * progress bar and an energy gauge, each fed by values read from the menu in f_97732_. Tooltips
 * appear over the energy gauge and over the tank when it holds fluid. Progress is eased from frame
 * to frame through the two fields below. getSmoothedProgress must therefore run once per frame, as
 * drawProgress does.
 */
package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.machines.gui.IndustrialSqueezerMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

public class IndustrialSqueezerScreen extends AbstractContainerScreen<IndustrialSqueezerMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("forestryadditions", "textures/gui/industrial_squeezer.png");
    /**
     * Shown progress carried between frames.
     */
    private float displayedProgress;
    /**
     * Previous frame's synced progress; a smaller new value marks a restarted cycle.
     */
    private int lastProgress;

    public IndustrialSqueezerScreen(IndustrialSqueezerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The first two values are the size of the texture region drawn in m_7286_.
        this.f_97726_ = 230;
        this.f_97727_ = 202;
        this.f_97731_ = 108;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Layering order: the call before super draws first, then the screen, then m_280072_ and
        // the tooltips.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);

        // Matches the 12 by 58 energy gauge drawn at 204, 29.
        if (this.m_6774_(204, 29, 12, 58, mouseX, mouseY)) {
            graphics.m_280666_(this.f_96547_, List.of(
                    Component.m_237113_("Energy: " + f_97732_.getEnergyStored() + " / " + f_97732_.getMaxEnergyStored() + " EU"),
                    Component.m_237113_("Usage: 20 EU/t")
            ), mouseX, mouseY);
        }

        // Matches the 16 by 58 tank drawn at 140, 20; an empty tank shows no tooltip.
        if (this.m_6774_(140, 20, 16, 58, mouseX, mouseY)) {
            FluidStack fluid = f_97732_.getFluidStack();
            if (!fluid.isEmpty()) {
                graphics.m_280666_(this.f_96547_, List.of(
                        fluid.getDisplayName(),
                        Component.m_237113_(f_97732_.getTankAmount() + " / " + f_97732_.getTankCapacity() + " mB")
                ), mouseX, mouseY);
            }
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        this.drawTank(graphics, this.f_97735_ + 140, this.f_97736_ + 20);
        this.drawProgress(graphics, this.f_97735_ + 96, this.f_97736_ + 43, partialTick);
        this.drawEnergy(graphics, this.f_97735_ + 204, this.f_97736_ + 29);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the title is drawn; 4210752 equals 0x404040.
        graphics.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 4210752, false);
    }

    private void drawProgress(GuiGraphics graphics, int x, int y, float partialTick) {
        int maxProgress = f_97732_.getMaxProgress();
        float smoothedProgress = this.getSmoothedProgress(partialTick);
        // Example: smoothed 15 of 60 gives round(15 * 30 / 60), and 7.5 rounds up to 8 pixels.
        int progressWidth = maxProgress <= 0 ? 0 : Math.min(30, Math.round(smoothedProgress * 30.0F / maxProgress));
        graphics.m_280509_(x, y, x + 30, y + 16, 0xFF6B6B6B);
        graphics.m_280509_(x + 1, y + 1, x + 29, y + 15, 0xFF2E2E2E);
        if (progressWidth > 0) {
            graphics.m_280509_(x + 1, y + 1, x + progressWidth, y + 15, 0xFFE2A83A);
        }
    }

    // Eases the displayed progress towards the synced value between ticks; resets when idle or restarted.
    private float getSmoothedProgress(float partialTick) {
        int progress = f_97732_.getProgress();
        int maxProgress = f_97732_.getMaxProgress();
        if (maxProgress <= 0 || progress <= 0) {
            this.displayedProgress = 0.0F;
            this.lastProgress = progress;
            return 0.0F;
        }
        // A smaller synced value starts a new cycle, so the bar jumps back. A shown value that
        // lags jumps up, so the bar never trails the synced progress.
        if (progress < this.lastProgress) {
            this.displayedProgress = progress;
        } else if (this.displayedProgress < progress) {
            this.displayedProgress = progress;
        }
        // The target runs ahead by the partial tick but is capped at the maximum. The shown value
        // then closes 45 percent of the gap, so 20 moving toward 20.5 becomes 20.225.
        float targetProgress = Math.min(maxProgress, progress + partialTick);
        this.displayedProgress += (targetProgress - this.displayedProgress) * 0.45F;
        this.lastProgress = progress;
        return this.displayedProgress;
    }

    private void drawEnergy(GuiGraphics graphics, int x, int y) {
        int maxEnergy = f_97732_.getMaxEnergyStored();
        // Integer math: 5000 of 10000 gives 28 pixels. Stored energy times 56 must fit in an int.
        int energyHeight = maxEnergy <= 0 ? 0 : Math.min(56, f_97732_.getEnergyStored() * 56 / maxEnergy);
        graphics.m_280509_(x, y, x + 12, y + 58, 0xFF272727);
        graphics.m_280509_(x + 1, y + 1, x + 11, y + 57, 0xFF111111);
        if (energyHeight > 0) {
            // Fills upward from y + 57; 2500 of 10000 gives 14 pixels, spanning y + 43 to y + 57.
            graphics.m_280509_(x + 1, y + 57 - energyHeight, x + 11, y + 57, 0xFFE2A83A);
        }
    }

    private void drawTank(GuiGraphics graphics, int x, int y) {
        FluidStack fluid = f_97732_.getFluidStack();
        int capacity = f_97732_.getTankCapacity();
        // The outer frame and inner background are drawn even when the tank is empty, so the tank
        // outline always shows.
        graphics.m_280509_(x, y, x + 16, y + 58, 0xFF707070);
        graphics.m_280509_(x + 1, y + 1, x + 15, y + 57, 0xFF202A30);
        // An empty stack or zero capacity leaves just the frame, which also avoids dividing by
        // zero below.
        if (fluid.isEmpty() || capacity <= 0) {
            return;
        }

        int amount = f_97732_.getTankAmount();
        // Any fluid shows at least 1 pixel. 1 mB of 8000 gives 1 * 56 / 8000 = 0, which is raised
        // to 1, while 4000 of 8000 gives 28. The amount times 56 must fit in an int.
        int fillHeight = Math.min(56, Math.max(1, amount * 56 / capacity));
        int tint = IClientFluidTypeExtensions.of(fluid.getFluid()).getTintColor(fluid);
        // The & binds tighter than |, so the tint keeps its RGB bits while any alpha it carried is
        // replaced by full opacity.
        tint = 0xFF000000 | tint & 0x00FFFFFF;
        // The fluid spans x + 2 to x + 14, one pixel inside the inner background on each side.
        graphics.m_280509_(x + 2, y + 57 - fillHeight, x + 14, y + 57, tint);
        // Light highlight line, up to 2 px tall, on top of the fluid surface
        graphics.m_280509_(x + 2, y + 57 - fillHeight, x + 14, y + 57 - fillHeight + Math.min(2, fillHeight), 0x88FFFFFF);
    }
}
