/*
 * Draws the arboretum machine screen from values it reads from the menu on every frame. The
 * background has a divider, one single slot frame, a 3×6 slot grid, the player inventory and
 * hotbar frames, a horizontal growth bar and a vertical energy gauge. When the menu reports the
 * structure as unformed, an overlay panel with a title and a wrapped hint covers the machine area,
 * and the phase, growth, sapling and energy-tooltip elements are skipped. While formed, hovering
 * the gauge shows an energy tooltip after the normal slot tooltip.
 */
package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.arboriculture.IndustrialArboretumBlockEntity;
import com.fendaza.forestryadditions.arboriculture.gui.IndustrialArboretumMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;

public final class IndustrialArboretumScreen extends AbstractContainerScreen<IndustrialArboretumMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("forestryadditions", "textures/gui/industrial_apiary.png");
    private static final ResourceLocation SLOTS =
            ResourceLocation.fromNamespaceAndPath("forestryadditions", "textures/gui/upgraded_bee_house.png");

    public IndustrialArboretumScreen(IndustrialArboretumMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The 256×222 panel size is what AbstractContainerScreen uses to centre the screen into
        // leftPos and topPos.
        this.imageWidth = 256;
        this.imageHeight = 222;
        this.titleLabelX = 31;
        this.titleLabelY = 7;
        this.inventoryLabelX = 47;
        this.inventoryLabelY = 126;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The base render draws the background, slots, items and labels first, so the unformed
        // overlay drawn afterwards covers them.
        super.render(graphics, mouseX, mouseY, partialTick);
        if (!menu.isFormed()) {
            renderUnformed(graphics);
        }
        renderTooltip(graphics, mouseX, mouseY);
        // The hover rectangle (x 228, y 39, 15 wide, 81 tall) matches the outer gauge frame that
        // renderBg fills from 228..243 and 39..120.
        if (menu.isFormed() && isHovering(228, 39, 15, 81, mouseX, mouseY)) {
            // The immutable List.of is copied into an ArrayList because the pollen collector line
            // may be appended.
            List<Component> tooltip = new ArrayList<>(List.of(
                    Component.translatable("gui.forestryadditions.industrial_arboretum.energy",
                            menu.getEnergyStored(), menu.getEnergyCapacity()),
                    Component.translatable("gui.forestryadditions.industrial_arboretum.consumption",
                            menu.getEnergyPerTick()),
                    Component.translatable("gui.forestryadditions.industrial_arboretum.tier",
                            menu.getTier().serializedName().toUpperCase(Locale.ROOT))));
            if (menu.hasPollenCollector()) {
                tooltip.add(Component.translatable(
                        "gui.forestryadditions.industrial_arboretum.pollen_collector",
                        500L));
            }
            graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        // A one-pixel divider from x 13 to 218 at y 27.
        graphics.fill(leftPos + 13, topPos + 27, leftPos + 218, topPos + 28, 0xFF9A7845);
        if (menu.isFormed()) {
            drawCenteredNoShadow(graphics, Component.translatable("gui.forestryadditions.industrial_arboretum.sapling"),
                    leftPos + 44, topPos + 35, 0xFF4A321B);
        }

        // drawSlot shifts by one pixel, so these coordinates are item positions and the 18-pixel
        // frame surrounds them.
        drawSlot(graphics, 36, 52);
        // Grid of 3 rows by 6 columns at an 18-pixel pitch from (92, 43); the last column sits at
        // 92 + 5 × 18 = 182.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 6; column++) {
                drawSlot(graphics, 92 + column * 18, 43 + row * 18);
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                drawSlot(graphics, 47 + column * 18, 139 + row * 18);
            }
        }
        // The hotbar row at y 199 sits 6 pixels below the last inventory row (139 + 2 × 18 = 175,
        // plus 18, plus 6).
        for (int column = 0; column < 9; column++) {
            drawSlot(graphics, 47 + column * 18, 199);
        }

        graphics.fill(leftPos + 16, topPos + 111, leftPos + 214, topPos + 121, 0xFF75552F);
        graphics.fill(leftPos + 18, topPos + 113, leftPos + 212, topPos + 119, 0xFFEAD7A5);
        // Progress is scaled to the 194-pixel inner track (x 18..212) with truncating integer
        // division; for example, progress 50 gives 50 × 194 / 100 = 97 pixels.
        int fill = menu.getProgress() * 194 / 100;
        if (fill > 0) {
            graphics.fill(leftPos + 18, topPos + 113, leftPos + 18 + fill, topPos + 119, 0xFF6F9D3A);
        }

        graphics.fill(leftPos + 228, topPos + 39, leftPos + 243, topPos + 120, 0xFF75552F);
        graphics.fill(leftPos + 231, topPos + 42, leftPos + 240, topPos + 118, 0xFFEAD7A5);
        long capacity = menu.getEnergyCapacity();
        // A capacity of zero or below yields an empty gauge instead of a division by zero, and min
        // caps the height at 74 pixels if stored exceeds capacity. For example, 500 of 1000 gives
        // round(37.0) = 37, filled upward from y 117 to 80.
        int energy = capacity <= 0 ? 0 : (int) Math.min(74,
                Math.round(menu.getEnergyStored() * 74.0 / capacity));
        if (energy > 0) {
            graphics.fill(leftPos + 232, topPos + 117 - energy, leftPos + 239, topPos + 117, 0xFFD79B29);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates are relative to the panel because the base screen translates the pose
        // before calling renderLabels; false turns off the text shadow.
        graphics.drawString(font, title, titleLabelX, titleLabelY, 0xFF4A321B, false);
        if (menu.isFormed()) {
            // Long localized phase names are scaled down to fit their row.
            drawCenteredFittedNoShadow(graphics,
                    Component.translatable(menu.getPhase().translationKey()), 151, 31, 176,
                    phaseColor(menu.getPhase()));
            drawCenteredNoShadow(graphics, Component.translatable(
                    "gui.forestryadditions.industrial_arboretum.growth", menu.getProgress()),
                    115, 100, 0xFF4F6F2F);
        }
        graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF4A321B, false);
    }

    /**
     * The overlay spans (8, 29) to (222, 122) relative to the panel, with a 2-pixel darker border
     * made by filling a smaller inner rectangle.
     */
    private void renderUnformed(GuiGraphics graphics) {
        int left = leftPos + 8;
        int top = topPos + 29;
        int right = leftPos + 222;
        int bottom = topPos + 122;
        graphics.fill(left, top, right, bottom, 0xFF60482E);
        graphics.fill(left + 2, top + 2, right - 2, bottom - 2, 0xFF7B5C37);
        graphics.drawCenteredString(font,
                Component.translatable("gui.forestryadditions.industrial_arboretum.unformed"),
                leftPos + 115, top + 32, 0xFFFFD889);
        // The hint is wrapped at 198 pixels, and each wrapped line is drawn 9 pixels below the
        // previous one.
        int y = top + 48;
        for (FormattedCharSequence line : font.split(
                Component.translatable("gui.forestryadditions.industrial_arboretum.unformed_hint"), 198)) {
            graphics.drawCenteredString(font, line, leftPos + 115, y, 0xFFF0DFC0);
            y += 9;
        }
    }

    private void drawSlot(GuiGraphics graphics, int x, int y) {
        // Copies the 18×18 slot frame found at u 28, v 38 of the slot texture.
        graphics.blit(SLOTS, leftPos + x - 1, topPos + y - 1, 28, 38, 18, 18);
    }

    private void drawCenteredNoShadow(GuiGraphics graphics, Component text, int centerX, int y, int color) {
        // Centring uses integer halving, so odd widths sit half a pixel left.
        graphics.drawString(font, text, centerX - font.width(text) / 2, y, color, false);
    }

    private void drawCenteredFittedNoShadow(GuiGraphics graphics, Component text, int centerX, int y,
            int maxWidth, int color) {
        int width = font.width(text);
        // Text is only ever shrunk, never enlarged; a 220-pixel name with a maximum width of 176
        // gets a scale of 0.8.
        float scale = width <= maxWidth ? 1.0F : (float) maxWidth / width;
        graphics.pose().pushPose();
        graphics.pose().translate(centerX, y, 0);
        graphics.pose().scale(scale, scale, 1.0F);
        // Drawing at -width/2 inside the translated and scaled pose keeps the text centred on
        // centerX at any scale, and popPose restores the pose for the later labels.
        graphics.drawString(font, text, -width / 2, 0, color, false);
        graphics.pose().popPose();
    }

    /**
     * The switch expression has no default, so adding a Phase constant fails to compile until it
     * is given a colour.
     */
    private static int phaseColor(IndustrialArboretumBlockEntity.Phase phase) {
        return switch (phase) {
            case GROWING -> 0xFF3F6F2A;
            case HARVESTING -> 0xFFA45F20;
            case OUTPUT_BLOCKED, NO_SOIL -> 0xFF98382D;
            case IDLE, PLANTING -> 0xFF705026;
        };
    }
}
