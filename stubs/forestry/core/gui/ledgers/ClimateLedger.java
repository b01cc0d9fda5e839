// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui.ledgers;

import forestry.api.climate.IClimateProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Shows the temperature and humidity of a climate provider, with the habitat icon. */
public class ClimateLedger extends Ledger {
    private final IClimateProvider climateProvider;

    public ClimateLedger(LedgerManager manager, IClimateProvider climateProvider) {
        super(manager, "climate");
        this.climateProvider = climateProvider;
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y) {
        String temperature = climateProvider.temperature().name().toLowerCase(java.util.Locale.ROOT);
        drawSprite(graphics, new TextureAtlasSprite(new ResourceLocation("forestry", "habitats/" + temperature), 0, 1, 0, 1), x + 3, y + 4);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, Component.m_237115_("for.gui.climate." + temperature), x + 22, y + 8, 0xe1c92f);
    }
}
