// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui.ledgers;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** A tab at the side of a screen. */
public abstract class Ledger {
    protected final LedgerManager manager;
    protected final String name;

    protected Ledger(LedgerManager manager, String name) {
        this.manager = manager;
        this.name = name;
    }

    public abstract void draw(GuiGraphics graphics, int x, int y);

    /** Draws a 16x16 sprite. */
    protected void drawSprite(GuiGraphics graphics, TextureAtlasSprite sprite, int x, int y) {
        graphics.m_280159_(x, y, 0, 16, 16, sprite);
    }
}
