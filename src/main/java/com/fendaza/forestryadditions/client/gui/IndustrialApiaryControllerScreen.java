/*
 * Draws the industrial apiary controller screen from values its menu has synced: three chamber
 * panels with slot frames and progress bars, an energy gauge, and a dark overlay while the
 * structure is unformed. render layers the base screen, then the overlay, then a column of side
 * badges for the energy hatch tier, installed modules and per-chamber environment problems, and
 * finally hover tooltips for slots, the gauge and each chamber. Coordinates given to drawSlot and
 * isHovering are relative to the GUI's top-left corner, while drawPanel and fill take absolute
 * screen positions.
 */
package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.apiculture.gui.IndustrialApiaryControllerMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class IndustrialApiaryControllerScreen extends AbstractContainerScreen<IndustrialApiaryControllerMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("forestryadditions", "textures/gui/industrial_apiary.png");
    private static final ResourceLocation SLOT_TEXTURE = ResourceLocation.fromNamespaceAndPath("forestryadditions", "textures/gui/upgraded_bee_house.png");
    /**
     * Chambers are 72 pixels apart, so each array steps by 72; outputs sit 7 pixels left of the
     * inputs.
     */
    private static final int[] INPUT_X = {23, 95, 167}, OUTPUT_X = {16, 88, 160};
    /**
     * The gauge interior spans x 232 to 239 and y 43 to 117, relative to the GUI.
     */
    private static final int ENERGY_X = 232, ENERGY_Y = 43, ENERGY_WIDTH = 7, ENERGY_HEIGHT = 74;

    public IndustrialApiaryControllerScreen(IndustrialApiaryControllerMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); imageWidth=256; imageHeight=222; titleLabelX=31; titleLabelY=7; inventoryLabelX=47; inventoryLabelY=127; }
    /**
     * The overlay and badges are drawn after super.render so they sit above the background and
     * slots; tooltips come last so they sit on top of everything.
     */
    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        if (!menu.isFormed()) renderUnformedOverlay(g);
        renderModuleBadges(g, mouseX, mouseY);
        renderTooltip(g, mouseX, mouseY);
        // This hover box matches the gauge panel that renderFrames draws at 228, 39, sized 15 by
        // 81.
        if (menu.isFormed() && isHovering(228, 39, 15, 81, mouseX, mouseY))
            g.renderComponentTooltip(font, List.of(Component.translatable("gui.forestryadditions.industrial_apiary.energy", menu.getEnergyStored(), menu.getEnergyCapacity()),
                Component.translatable("gui.forestryadditions.industrial_apiary.consumption", menu.getEnergyPerTick())), mouseX, mouseY);
        for (int chamber=0; chamber<3; chamber++) {
            int x = 8 + chamber*72;
            // The hit area is each 70-wide panel's top strip (12 tall) or bottom strip (7 tall).
            // Requiring no hovered slot keeps this tooltip from covering an item tooltip.
            if (menu.isFormed() && hoveredSlot == null && (isHovering(x, 29, 70, 12, mouseX, mouseY) || isHovering(x, 118, 70, 7, mouseX, mouseY))) {
                // The first failing check wins: a tier too low for modules, then missing energy,
                // then whether the chamber is working.
                Component state = !menu.canOperateAtCurrentTier() ? Component.translatable("gui.forestryadditions.industrial_apiary.modules_require_mv")
                    : !menu.hasEnoughEnergy() ? Component.translatable("gui.forestryadditions.industrial_apiary.chamber_no_power")
                    : Component.translatable(menu.isChamberWorking(chamber)
                        ? "gui.forestryadditions.industrial_apiary.chamber_ready" : "gui.forestryadditions.industrial_apiary.chamber_waiting");
                Component route = routeDescription(chamber);
                g.renderComponentTooltip(font, List.of(Component.translatable("gui.forestryadditions.industrial_apiary.chamber", chamber + 1), state,
                    Component.translatable("gui.forestryadditions.industrial_apiary.progress", menu.getProgress(chamber)), route), mouseX, mouseY);
            }
        }
    }
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight); renderFrames(g); renderProgress(g); renderEnergy(g); }
    @Override protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, 0xFF4A321B, false); g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF4A321B, false);
        // Chamber numbers are coloured by working state, and their x positions track the 72-pixel
        // chamber spacing.
        for (int chamber=0; chamber<3; chamber++) g.drawString(font, Integer.toString(chamber+1), 13+chamber*72, 32,
            menu.isChamberWorking(chamber) ? 0xFF4F7D32 : 0xFF7B5B32, false);
    }
    private void renderFrames(GuiGraphics g) {
        for (int chamber=0; chamber<3; chamber++) {
            // Panels start at x 8, 80 and 152 and are 70 wide, leaving a 2-pixel gap between them.
            int x = leftPos + 8 + chamber*72; drawPanel(g, x, topPos+29, 70, 96);
            // Each chamber has two input frames 24 pixels apart, above a 3 by 3 output grid.
            drawSlot(g, INPUT_X[chamber], 43); drawSlot(g, INPUT_X[chamber]+24, 43);
            for (int row=0; row<3; row++) for (int col=0; col<3; col++) drawSlot(g, OUTPUT_X[chamber]+col*18, 66+row*18);
        }
        // The dark fill behind the gauge is slightly larger than the bar area drawn by
        // renderEnergy, so it shows as a frame around it.
        drawPanel(g, leftPos+228, topPos+39, 15, 81); g.fill(leftPos+231, topPos+42, leftPos+240, topPos+118, 0xFF5B452B);
        for (int row=0; row<3; row++) for (int col=0; col<9; col++) drawSlot(g, 47+col*18, 139+row*18);
        for (int col=0; col<9; col++) drawSlot(g, 47+col*18, 199);
    }
    /**
     * Offsetting by one pixel puts the 18-pixel frame around a 16-pixel item at x, y.
     */
    private void drawSlot(GuiGraphics g, int x, int y) { g.blit(SLOT_TEXTURE, leftPos+x-1, topPos+y-1, 28, 38, 18, 18); }
    /**
     * Three nested fills give a 1-pixel dark border, a 1-pixel light rim and the inner face.
     */
    private static void drawPanel(GuiGraphics g, int x, int y, int width, int height) {
        g.fill(x, y, x+width, y+height, 0xFF80613A); g.fill(x+1, y+1, x+width-1, y+height-1, 0xFFD8BD83);
        g.fill(x+2, y+2, x+width-2, y+height-2, 0xFFCDB078);
    }
    private void renderProgress(GuiGraphics g) {
        for (int chamber=0; chamber<3; chamber++) {
            // Progress is scaled to 64 pixels: 50 percent gives 32, and values above 100 are
            // capped at 64.
            int x=leftPos+11+chamber*72; int bar=Math.min(64, menu.getProgress(chamber)*64/100);
            if (bar > 0) g.fill(x, topPos+121, x+bar, topPos+123, 0xFFD79B29);
        }
    }
    private void renderEnergy(GuiGraphics g) {
        long capacity=menu.getEnergyCapacity(); long stored=menu.getEnergyStored();
        // With no capacity the bar stays empty instead of dividing by zero. For example, 500 of
        // 1000 stored gives round(0.5 × 74) = 37 pixels, capped at 74.
        int height=capacity <= 0 ? 0 : (int)Math.min((long) ENERGY_HEIGHT, Math.round((double) stored / capacity * ENERGY_HEIGHT));
        // The bar grows upward from the bottom of the gauge.
        if (height > 0) { int x=leftPos+ENERGY_X, bottom=topPos+ENERGY_Y+ENERGY_HEIGHT; g.fill(x, bottom-height, x+ENERGY_WIDTH, bottom, 0xFFD79B29); }
    }
    /**
     * The overlay covers all three chambers and the gauge, from x 8 to 243 and y 29 to 125, with a
     * mostly opaque dark fill.
     */
    private void renderUnformedOverlay(GuiGraphics graphics) {
        int left = leftPos + 8, top = topPos + 29;
        int right = leftPos + 243, bottom = topPos + 125;
        graphics.fill(left, top, right, bottom, 0xD03B2A1B);
        Component title = Component.translatable("gui.forestryadditions.industrial_apiary.unformed");
        Component hint = Component.translatable("gui.forestryadditions.industrial_apiary.unformed_hint");
        graphics.drawCenteredString(font, title, leftPos + 126, topPos + 67, 0xFFFFD889);
        graphics.drawCenteredString(font, hint, leftPos + 126, topPos + 82, 0xFFF0DFC0);
    }

    /**
     * row advances only when a badge is drawn, so the badges stack with no gaps whatever subset is
     * shown.
     */
    private void renderModuleBadges(GuiGraphics graphics, int mouseX, int mouseY) {
        if (!menu.isFormed()) return;
        int row = 0;
        var profile = menu.getEnergyProfile();
        // The hatch icon is looked up in the gtceu block registry, using the profile's serialized
        // name as the prefix.
        var hatchId = ResourceLocation.fromNamespaceAndPath("gtceu", profile.serializedName() + "_energy_input_hatch");
        var hatchIcon = new ItemStack(BuiltInRegistries.BLOCK.get(hatchId));
        var hatchName = Component.translatable("gui.forestryadditions.industrial_apiary.energy_hatch", profile.serializedName().toUpperCase(Locale.ROOT));
        drawSideBadge(graphics, mouseX, mouseY, row++, hatchIcon, hatchName, List.of(
                hatchName,
                Component.translatable("gui.forestryadditions.industrial_apiary.profile.base_energy", profile.baseEnergy()),
                Component.translatable("gui.forestryadditions.industrial_apiary.profile.module_energy", profile.moduleEnergy()),
                Component.translatable("gui.forestryadditions.industrial_apiary.profile.production", percent(profile.productionBonus())),
                Component.translatable("gui.forestryadditions.industrial_apiary.profile.speed", percent(profile.speedBonus())),
                Component.translatable("gui.forestryadditions.industrial_apiary.profile.pollination", percent(profile.pollinationBonus())),
                Component.translatable("gui.forestryadditions.industrial_apiary.profile.mutation", percent(profile.mutationBonus()))));
        // Module indices 1 and 2 select the day/night and conditions modules.
        if (menu.hasModule(1)) {
            var name = Component.translatable("block.forestryadditions.industrial_apiary_day_night_module");
            drawSideBadge(graphics, mouseX, mouseY, row++, new ItemStack(CustomBlocks.INDUSTRIAL_APIARY_DAY_NIGHT_MODULE.get()), name, List.of(
                    name,
                    Component.translatable("gui.forestryadditions.industrial_apiary.module.day_night.description"),
                    Component.translatable("gui.forestryadditions.industrial_apiary.module.energy", profile.moduleEnergy())));
        }
        if (menu.hasModule(2)) {
            var name = Component.translatable("block.forestryadditions.industrial_apiary_conditions_module");
            drawSideBadge(graphics, mouseX, mouseY, row++, new ItemStack(CustomBlocks.INDUSTRIAL_APIARY_CONDITIONS_MODULE.get()), name, List.of(
                    name,
                    Component.translatable("gui.forestryadditions.industrial_apiary.module.conditions.description"),
                    Component.translatable("gui.forestryadditions.industrial_apiary.module.energy", profile.moduleEnergy())));
        }
        for (int chamber = 0; chamber < 3; chamber++) {
            int errors = menu.getEnvironmentalErrorMask(chamber);
            // A requirements badge appears only for a chamber that reports errors and is not
            // working. Each mask bit adds one line: 1 flowers, 2 climate, 4 day/night, 8 weather
            // or sky; for example, mask 5 lists flowers and day/night.
            if (errors == 0 || menu.isChamberWorking(chamber)) continue;
            var name = Component.translatable("gui.forestryadditions.industrial_apiary.requirements", chamber + 1);
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(name);
            if ((errors & 1) != 0)
                tooltip.add(Component.translatable("gui.forestryadditions.industrial_apiary.requirement.flowers"));
            if ((errors & 2) != 0)
                tooltip.add(Component.translatable("gui.forestryadditions.industrial_apiary.requirement.climate"));
            if ((errors & 4) != 0)
                tooltip.add(Component.translatable("gui.forestryadditions.industrial_apiary.requirement.day_night"));
            if ((errors & 8) != 0)
                tooltip.add(Component.translatable("gui.forestryadditions.industrial_apiary.requirement.weather_sky"));
            drawSideBadge(graphics, mouseX, mouseY, row++, new ItemStack(Items.WITHER_ROSE), name, tooltip);
        }
    }

    private void drawSideBadge(GuiGraphics graphics, int mouseX, int mouseY, int row,
                               ItemStack icon, Component name, List<Component> tooltip) {
        // The badge fits the name plus a 31-pixel margin for the icon and padding, with a minimum
        // width of 92.
        int desiredWidth = Math.max(92, font.width(name) + 31);
        int rightX = leftPos + imageWidth + 2;
        int leftSpace = leftPos - 2;
        // Here width still refers to the screen's width field, because the local width is declared
        // only on the next line.
        int rightSpace = width - rightX - 2;
        int width = desiredWidth, x;
        // Placement tries the right side first, then the left, then shrinks to a 28-pixel
        // icon-only badge on whichever side has room, defaulting to the left.
        if (rightSpace >= desiredWidth) x = rightX;
        else if (leftSpace >= desiredWidth) x = leftPos - desiredWidth - 2;
        else {
            width = 28;
            x = rightSpace >= width ? rightX : leftPos - width - 2;
        }
        // Rows are 31 pixels apart and badges 28 tall, leaving a 3-pixel gap.
        int y = topPos + 34 + row * 31, height = 28;
        drawPanel(graphics, x, y, width, height);
        graphics.renderItem(icon, x + 5, y + 6);
        if (width > 28)
            graphics.drawString(font, name, x + 26, y + 10, 0xFF4A321B, false);
        // Hover uses the badge's final width, so a collapsed badge still shows the full tooltip.
        if (mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height)
            graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
    }

    /**
     * Formats a fraction as a signed percentage, dropping the decimal when it is within 0.01 of
     * whole: 0.25 gives +25%, 0.125 gives +12.5%, and 0.1, whose float product is not exactly 10,
     * still gives +10%.
     */
    private static String percent(float bonus) {
        float value = bonus * 100f;
        if (Math.abs(value - Math.round(value)) < 0.01f)
            return String.format(Locale.ROOT, "%+.0f%%", value);
        return String.format(Locale.ROOT, "%+.1f%%", value);
    }

    /**
     * Picks one of four messages from whether an input bus and an output bus serve this chamber,
     * passing the 1-based chamber number once per placeholder in that message.
     */
    private Component routeDescription(int chamber) {
        boolean input = menu.hasInputBusFor(chamber);
        boolean output = menu.hasOutputBusFor(chamber);
        if (input && output) return Component.translatable(
            "gui.forestryadditions.industrial_apiary.bus_route", chamber + 1, chamber + 1, chamber + 1);
        if (input) return Component.translatable(
            "gui.forestryadditions.industrial_apiary.bus_route_input_only", chamber + 1, chamber + 1);
        if (output) return Component.translatable(
            "gui.forestryadditions.industrial_apiary.bus_route_output_only", chamber + 1, chamber + 1);
        return Component.translatable(
            "gui.forestryadditions.industrial_apiary.bus_route_manual", chamber + 1);
    }
}
