/*
 * Client screen for the garden greenhouse module menu. It writes a two-column status page:
 * structure match counts, energy and power state on the left, and biome, climate and module counts
 * on the right. A button, shown only while the structure is not formed, toggles a world preview
 * held by GardenGreenhousePreviewRenderer for the module's position and facing. Once the structure
 * forms, each update turns that preview off. Long text in either column is fitted by scaling or
 * truncating instead of wrapping.
 */
package com.fendaza.forestryadditions.client.gui;

import com.fendaza.forestryadditions.client.render.GardenGreenhousePreviewRenderer;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlock;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseStructure;
import com.fendaza.forestryadditions.horticulture.gui.GardenGreenhouseModuleMenu;

import forestry.core.gui.GuiForestryTitled;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

public final class GardenGreenhouseModuleScreen extends GuiForestryTitled<GardenGreenhouseModuleMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("forestryadditions", "textures/gui/greenhouse_controller.png");
    /**
     * The menu's temperature value indexes this array, so it must lie in 0 to 8. Any other value
     * throws ArrayIndexOutOfBoundsException while drawing.
     */
    private static final String[] TEMPERATURES = {"cold", "cool", "normal", "comfortable", "warm", "hot", "very_hot", "scorching", "hellish"};
    /**
     * The humidity value indexes this array and must be 0, 1 or 2.
     */
    private static final String[] HUMIDITIES = {"arid", "normal", "damp"};
    /**
     * Stays null until m_7856_ creates it, which is why updatePreviewButton checks for null first.
     */
    private Button previewButton;

    public GardenGreenhouseModuleScreen(GardenGreenhouseModuleMenu menu, Inventory inv, Component title) {
        super(TEXTURE, menu, inv, title);
        this.f_97726_ = 256;
        this.f_97727_ = 236;
        this.f_97731_ = 220;
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
        // The button's label is computed once, here. toggleWorldPreview ends by calling m_7379_,
        // and the text is only recomputed when m_7856_ builds the button again.
        this.previewButton = this.m_142416_(Button.m_253074_(this.previewButtonText(), button -> this.toggleWorldPreview())
                .m_252987_(this.f_97735_ + 76, this.f_97736_ + 190, 104, 20)
                .m_253136_());
        this.updatePreviewButton();
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        // Re-checks the structure on each call, so the button and the preview follow the menu's
        // isStructureFormed flag.
        this.updatePreviewButton();
    }

    private void updatePreviewButton() {
        if (this.previewButton == null) {
            return;
        }
        // Both button flags are set to the same value, true only while the structure is not
        // formed.
        this.previewButton.f_93624_ = !this.f_97732_.isStructureFormed();
        this.previewButton.f_93623_ = this.previewButton.f_93624_;
        if (this.f_97732_.isStructureFormed()) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ != null) {
                // Turning the preview off needs a level. With none, the call is skipped and the
                // preview state is left as it is.
                GardenGreenhousePreviewRenderer.disableFor(minecraft.f_91073_, this.f_97732_.getModulePos());
            }
        }
    }

    private Component previewButtonText() {
        Minecraft minecraft = Minecraft.m_91087_();
        // A missing level counts as disabled, which selects the open label instead of back.
        boolean enabled = minecraft.f_91073_ != null && GardenGreenhousePreviewRenderer.isEnabledFor(minecraft.f_91073_, this.f_97732_.getModulePos());
        return Component.m_237115_(enabled
                ? "gui.forestryadditions.garden_greenhouse_module.guide.back"
                : "gui.forestryadditions.garden_greenhouse_module.guide.open");
    }

    private void toggleWorldPreview() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Both a level and a player are required: the level to read the block and the player to
        // receive the message.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        BlockState state = minecraft.f_91073_.m_8055_(this.f_97732_.getModulePos());
        // The facing is read only if the block at the module position has the FACING property.
        // Otherwise NORTH is used, for example when the block there has changed.
        Direction facing = state.m_61138_(GardenGreenhouseModuleBlock.FACING)
                ? state.m_61143_(GardenGreenhouseModuleBlock.FACING)
                : Direction.NORTH;
        // toggle returns the new state, and that state chooses the enabled or disabled message.
        boolean enabled = GardenGreenhousePreviewRenderer.toggle(minecraft.f_91073_, this.f_97732_.getModulePos(), facing);
        minecraft.f_91074_.m_5661_(Component.m_237115_(enabled
                ? "message.forestryadditions.garden_greenhouse_module.preview.enabled"
                : "message.forestryadditions.garden_greenhouse_module.preview.disabled"), true);
        this.m_7379_();
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        renderClimatePage(graphics);
    }

    /**
     * The left column starts at x 14 and is 126 wide, ending at 140. The right column starts at x
     * 150 with 92 px, ending at 242. Status, structure and energy rows use drawColumnString. The
     * four module counts use drawCompactString at a smaller size.
     */
    private void renderClimatePage(GuiGraphics graphics) {
        Component status = Component.m_237115_(this.f_97732_.isActive()
                ? "gui.forestryadditions.garden_greenhouse_module.status.active"
                : "gui.forestryadditions.garden_greenhouse_module.status.inactive")
                .m_130940_(this.f_97732_.isActive() ? ChatFormatting.DARK_GREEN : ChatFormatting.RED);
        drawColumnString(graphics, status, 14, 25, 0x404040, 126);

        Component structure = Component.m_237115_(this.f_97732_.isStructureFormed()
                ? "gui.forestryadditions.garden_greenhouse_module.structure.formed"
                : "gui.forestryadditions.garden_greenhouse_module.structure.missing");
        drawColumnString(graphics, structure, 14, 43, this.f_97732_.isStructureFormed() ? 0x2F6F3A : 0x8A3C2F, 126);
        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.structure.foundation",
                this.f_97732_.getMatchedFoundation(),
                GardenGreenhouseStructure.REQUIRED_FOUNDATION), 14, 57, 0x404040, 126);
        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.structure.panels",
                this.f_97732_.getMatchedPanels(),
                GardenGreenhouseStructure.REQUIRED_POLYCARBONATE), 14, 69, 0x404040, 126);
        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.structure.arches",
                this.f_97732_.getMatchedArches(),
                GardenGreenhouseStructure.REQUIRED_ARCHES), 14, 81, 0x404040, 126);

        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.energy",
                this.f_97732_.getEnergyStored(),
                this.f_97732_.getMaxEnergyStored()), 14, 103, 0x404040, 126);
        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.consumption",
                this.f_97732_.getActiveEnergyCost()), 14, 117, 0x404040, 126);
        // A missing power block wins over the flowing check. Only when a power block exists does
        // isEnergyFlowing choose between flowing and idle.
        String energyKey = !this.f_97732_.hasPowerBlock()
                ? "gui.forestryadditions.garden_greenhouse_module.energy.missing"
                : this.f_97732_.isEnergyFlowing()
                ? "gui.forestryadditions.garden_greenhouse_module.energy.flowing"
                : "gui.forestryadditions.garden_greenhouse_module.energy.idle";
        drawColumnString(graphics, Component.m_237115_(energyKey), 14, 131,
                this.f_97732_.isEnergyFlowing() ? 0x2F6F3A : 0x8A3C2F, 126);

        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.biome",
                this.f_97732_.getBiomeName()), 150, 28, 0x404040, 92);
        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.temperature.state",
                Component.m_237115_("gui.forestryadditions.garden_greenhouse_module.temperature." + TEMPERATURES[this.f_97732_.getTemperature()])), 150, 50, 0x404040, 92);
        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.temperature.degrees",
                this.f_97732_.getTemperatureCelsius()), 150, 64, 0x404040, 92);
        drawColumnString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.humidity",
                Component.m_237115_("gui.forestryadditions.greenhouse_controller.humidity." + HUMIDITIES[this.f_97732_.getHumidity()])), 150, 78, 0x404040, 92);
        drawCompactString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.module.heater",
                this.f_97732_.getHeaters()), 150, 102, 0x59645D, 92);
        drawCompactString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.module.fan",
                this.f_97732_.getFans()), 150, 114, 0x59645D, 92);
        drawCompactString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.module.humidifier",
                this.f_97732_.getHumidifiers()), 150, 126, 0x59645D, 92);
        drawCompactString(graphics, Component.m_237110_(
                "gui.forestryadditions.garden_greenhouse_module.module.dehumidifier",
                this.f_97732_.getDehumidifiers()), 150, 138, 0x59645D, 92);
    }

    private void drawCompactString(GuiGraphics graphics, Component text, int x, int y, int color, int maxWidth) {
        int width = this.f_96547_.m_92852_(text);
        // The scale never exceeds 0.78, so even short text is reduced. Text wider than maxWidth
        // shrinks further: 150 px into 92 gives 0.613, while 60 px gives 0.78. The width is
        // floored at 1 so empty text cannot divide by zero.
        float scale = Math.min(0.78F, maxWidth / (float) Math.max(1, width));
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    // Fits text into maxWidth: drawn as is, scaled down, or truncated with "..." at the minimum scale.
    private void drawColumnString(GuiGraphics graphics, Component text, int x, int y, int color, int maxWidth) {
        int width = this.f_96547_.m_92852_(text);
        if (width <= maxWidth) {
            graphics.m_280614_(this.f_96547_, text, x, y, color, false);
            return;
        }

        // The scale is floored at 0.72. A ratio above that takes the scaled path: 160 px into 126
        // gives 0.7875. A ratio at or below it, such as 200 into 126 (0.63), falls through to
        // truncation at exactly 0.72.
        float scale = Math.max(0.72F, maxWidth / (float) width);
        if (scale > 0.72F) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(x, y, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1.0F);
            graphics.m_280614_(this.f_96547_, text, 0, 0, color, false);
            graphics.m_280168_().m_85849_();
            return;
        }

        String suffix = "...";
        // The available width at 0.72 is round(126 / 0.72) = 175 px for a 126 px column. The width
        // of "..." is then subtracted so that text plus suffix still fit. The result is clamped at
        // 0 for very narrow columns.
        int contentWidth = Math.max(0, Math.round(maxWidth / scale) - this.f_96547_.m_92895_(suffix));
        // The cut is made on the plain text.getString(), so the original component's styling is
        // not part of this input, and only the color argument applies. trim drops a trailing space
        // before the suffix is added.
        Component rendered = Component.m_237113_(this.f_96547_.m_92834_(text.getString(), contentWidth).trim() + suffix);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280614_(this.f_96547_, rendered, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    /**
     * An empty override, so this screen adds no ledgers of its own.
     */
    @Override
    protected void addLedgers() {
    }
}
