/*
 * Renders the greenhouse controller panel as two columns of text built from values read off the
 * menu held in f_97732_. The left column covers running status, stored energy and cost, energy
 * flow, structure size and shell counts, affected hives and a help line. The right column covers
 * biome, climate and the counts of heat and humidity modules. Every line goes through
 * drawColumnString, which keeps it inside its column's width, so a long translation shrinks or is
 * cut instead of running into the other column. Nothing is cached, so every frame rereads the
 * menu.
 */
package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.apiculture.gui.GreenhouseControllerMenu;

import forestry.core.gui.GuiForestryTitled;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GreenhouseControllerScreen extends GuiForestryTitled<GreenhouseControllerMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("forestryadditions", "textures/gui/greenhouse_controller.png");
    /**
     * Indexed directly by the menu's temperature value, so that value must lie in 0 to 5; for
     * example 3 selects the key ending in temperature.warm.
     */
    private static final String[] TEMPERATURES = {"icy", "cold", "normal", "warm", "hot", "hellish"};
    /**
     * Indexed by the menu's humidity value, which must lie in 0 to 2.
     */
    private static final String[] HUMIDITIES = {"arid", "normal", "damp"};
    /**
     * Indexed by the menu's biome type, which must lie in 0 to 5; for example 4 builds the key
     * ending in biome.desert.
     */
    private static final String[] BIOME_KEYS = {"winter", "plains", "swamp", "jungle", "desert", "nether"};
    /**
     * Column starts and widths in panel pixels: the left column runs from 14 to 140 and the right
     * from 150 to 242, leaving a 10 pixel gap between them.
     */
    private static final int LEFT_COLUMN_X = 14;
    private static final int RIGHT_COLUMN_X = 150;
    private static final int LEFT_COLUMN_WIDTH = 126;
    private static final int RIGHT_COLUMN_WIDTH = 92;

    public GreenhouseControllerScreen(GreenhouseControllerMenu menu, Inventory inventory, Component title) {
        super(TEXTURE, menu, inventory, title);
        // These three layout fields are assigned after super, so they replace whatever the parent
        // constructor stored in them.
        this.f_97726_ = 256;
        this.f_97727_ = 236;
        this.f_97731_ = 220;
    }

    /**
     * Overridden with an empty body, so this screen adds no ledgers of its own.
     */
    @Override
    protected void addLedgers() {
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The parent's label drawing runs first, so the text below is drawn over it.
        super.m_280003_(graphics, mouseX, mouseY);

        // isActive is read twice, once for the key and once for the color, and both reads pick the
        // same branch: the active key in one color or the inactive key in another.
        Component statusComponent = Component.m_237115_(f_97732_.isActive()
                        ? "gui.forestryadditions.greenhouse_controller.status.active"
                        : "gui.forestryadditions.greenhouse_controller.status.inactive")
                .m_130940_(f_97732_.isActive() ? ChatFormatting.DARK_GREEN : ChatFormatting.RED);
        drawColumnString(graphics, statusComponent, LEFT_COLUMN_X, 24, 0x404040, LEFT_COLUMN_WIDTH);
        // Built here but drawn later at y 66, below the two energy number lines. A missing power
        // block takes precedence, and only when one is present does flowing versus idle decide the
        // key.
        Component energyStatusComponent = Component.m_237115_(f_97732_.hasPowerBlock()
                ? (f_97732_.isEnergyFlowing()
                ? "gui.forestryadditions.greenhouse_controller.energy.flowing"
                : "gui.forestryadditions.greenhouse_controller.energy.idle")
                : "gui.forestryadditions.greenhouse_controller.energy.missing");
        drawColumnString(
                graphics,
                Component.m_237110_("gui.forestryadditions.greenhouse_controller.energy.short", f_97732_.getEnergyStored(), f_97732_.getMaxEnergyStored()),
                LEFT_COLUMN_X,
                42,
                0x404040,
                LEFT_COLUMN_WIDTH
        );
        drawColumnString(
                graphics,
                Component.m_237110_("gui.forestryadditions.greenhouse_controller.active_consumption", f_97732_.getActiveEnergyCost()),
                LEFT_COLUMN_X,
                54,
                0x404040,
                LEFT_COLUMN_WIDTH
        );
        // The color follows isEnergyFlowing alone, so the missing and idle texts share the same
        // color.
        drawColumnString(graphics, energyStatusComponent, LEFT_COLUMN_X, 66, f_97732_.isEnergyFlowing() ? 0x2F6F3A : 0x8A3C2F, LEFT_COLUMN_WIDTH);
        // Both structure keys get the same width, height and depth arguments, so the size shows
        // whether or not the structure is valid.
        Component structureComponent = Component.m_237110_(f_97732_.isStructureValid()
                        ? "gui.forestryadditions.greenhouse_controller.structure.valid"
                        : "gui.forestryadditions.greenhouse_controller.structure.invalid",
                f_97732_.getStructureWidth(), f_97732_.getStructureHeight(), f_97732_.getStructureDepth());
        drawColumnString(graphics, structureComponent, LEFT_COLUMN_X, 88, f_97732_.isStructureValid() ? 0x2F6F3A : 0x8A3C2F, LEFT_COLUMN_WIDTH);
        drawColumnString(graphics, Component.m_237110_("gui.forestryadditions.greenhouse_controller.structure.shell", f_97732_.getGlassBlocks(), f_97732_.getRequiredStructureBlocks()), LEFT_COLUMN_X, 104, 0x404040, LEFT_COLUMN_WIDTH);
        drawColumnString(graphics, Component.m_237110_("gui.forestryadditions.greenhouse_controller.structure.glass", f_97732_.getRoofBlocks(), f_97732_.getRequiredGlassPanels()), LEFT_COLUMN_X, 118, 0x404040, LEFT_COLUMN_WIDTH);
        drawColumnString(graphics, Component.m_237110_("gui.forestryadditions.greenhouse_controller.hives.short", f_97732_.getAffectedHives()), LEFT_COLUMN_X, 132, 0x404040, LEFT_COLUMN_WIDTH);
        drawColumnString(graphics, Component.m_237115_("gui.forestryadditions.greenhouse_controller.structure.help"), LEFT_COLUMN_X, 148, 0x404040, LEFT_COLUMN_WIDTH);

        // The inner key is built by appending the biome name to a fixed prefix, then passed as the
        // argument of the outer line key.
        drawColumnString(
                graphics,
                Component.m_237110_(
                        "gui.forestryadditions.greenhouse_controller.biome.line",
                        Component.m_237115_("gui.forestryadditions.greenhouse_controller.biome." + BIOME_KEYS[f_97732_.getBiomeType()])
                ),
                RIGHT_COLUMN_X,
                28,
                0x404040,
                RIGHT_COLUMN_WIDTH
        );
        // Right column rows sit at y 28, 50, 70, 86, 108 and 122, set apart from the left column's
        // rows.
        drawColumnString(graphics, Component.m_237115_("gui.forestryadditions.greenhouse_controller.climate.title"), RIGHT_COLUMN_X, 50, 0x404040, RIGHT_COLUMN_WIDTH);
        drawColumnString(
                graphics,
                Component.m_237110_(
                        "gui.forestryadditions.greenhouse_controller.temperature",
                        Component.m_237115_("gui.forestryadditions.greenhouse_controller.temperature." + TEMPERATURES[f_97732_.getTemperature()])
                ),
                RIGHT_COLUMN_X,
                70,
                0x404040,
                RIGHT_COLUMN_WIDTH
        );
        drawColumnString(
                graphics,
                Component.m_237110_(
                        "gui.forestryadditions.greenhouse_controller.humidity",
                        Component.m_237115_("gui.forestryadditions.greenhouse_controller.humidity." + HUMIDITIES[f_97732_.getHumidity()])
                ),
                RIGHT_COLUMN_X,
                86,
                0x404040,
                RIGHT_COLUMN_WIDTH
        );
        // Two counts per row: heaters with fans, then humidifiers with dehumidifiers.
        drawColumnString(graphics, Component.m_237110_("gui.forestryadditions.greenhouse_controller.modules.heat.short", f_97732_.getHeaters(), f_97732_.getFans()), RIGHT_COLUMN_X, 108, 0x404040, RIGHT_COLUMN_WIDTH);
        drawColumnString(graphics, Component.m_237110_("gui.forestryadditions.greenhouse_controller.modules.humidity.short", f_97732_.getHumidifiers(), f_97732_.getDehumidifiers()), RIGHT_COLUMN_X, 122, 0x404040, RIGHT_COLUMN_WIDTH);
    }

    // Draws text within maxWidth: scaled down when too wide, and also cut off with "..." below the minimum scale.
    private void drawColumnString(GuiGraphics graphics, Component text, int x, int y, int color, int maxWidth) {
        // Measured in unscaled font pixels; a line that fits is drawn as it is, without scaling.
        int width = this.f_96547_.m_92852_(text);
        if (width <= maxWidth) {
            graphics.m_280614_(this.f_96547_, text, x, y, color, false);
            return;
        }
        // Worked cases with maxWidth 126: a 150 pixel line gives 126 / 150 = 0.84, above the
        // floor, so it is drawn whole at 0.84 scale and ends at 126 pixels. A 200 pixel line gives
        // 0.63, which the floor lifts to 0.76, sending it to the cut-off path.
        float scale = Math.max(0.76F, (float) maxWidth / width);
        // Only a scale strictly above 0.76 means the whole line fits once shrunk; a ratio of
        // exactly 0.76 also goes to the cut-off path.
        if (scale > 0.76F) {
            graphics.m_280168_().m_85836_();
            // Drawing at 0,0 after moving the pose to x,y makes the scale shrink the text around
            // its own corner rather than pulling it toward the screen origin. The paired pose
            // calls around this block keep the scale from reaching later lines.
            graphics.m_280168_().m_252880_(x, y, 0.0F);
            graphics.m_280168_().m_85841_(scale, scale, 1.0F);
            graphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
            graphics.m_280168_().m_85849_();
            return;
        }

        String ellipsis = "...";
        // At scale 0.76 the column holds maxWidth / 0.76 unscaled pixels, for example round(126 /
        // 0.76) = 166 for the left column, minus the width of the ellipsis. The result is clamped
        // at zero, so a very narrow column never asks for a negative width.
        int allowedContentWidth = Math.max(0, Math.round(maxWidth / scale) - this.f_96547_.m_92895_(ellipsis));
        // Only the plain string is cut, so any style on the original component, such as the status
        // color, is not carried over; trailing spaces are trimmed before the ellipsis is added.
        Component trimmed = Component.m_237113_(this.f_96547_.m_92834_(text.getString(), allowedContentWidth).trim() + ellipsis);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280614_(this.f_96547_, trimmed, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }
}
