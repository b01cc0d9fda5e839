// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * GUI drawing context: a pose stack and a buffer source. Pixels are engine work; the stand-in
 * records the text drawn (strings and tooltips, in order), the filled rectangles and the sprites.
 */
public class GuiGraphics {
    /** A filled rectangle from (x1, y1) to (x2, y2), ARGB colour. */
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final List<String> text = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<TextureAtlasSprite> sprites = new ArrayList<>();

    public GuiGraphics(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public List<String> getDrawnText() {
        return text;
    }

    public List<Fill> getFills() {
        return fills;
    }

    public List<TextureAtlasSprite> getSprites() {
        return sprites;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    /** flush */
    public void m_280262_() {
        bufferSource.m_109911_();
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    /** fillGradient: top colour to bottom colour (the stand-in draws no gradient) */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
    }

    /** renderOutline: a one-pixel frame as four fills */
    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** hLine: from x1 to x2 inclusive */
    public void m_280656_(int x1, int x2, int y, int color) {
        m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    /** vLine: from y1 to y2 inclusive */
    public void m_280315_(int x, int y1, int y2, int color) {
        m_280509_(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, color);
    }

    /** blit a width x height region at (u, v) of a 256x256 texture */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    /** blit a uWidth x vHeight texture region scaled to width x height */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    /** blit a sprite scaled to width x height */
    public void m_280159_(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        sprites.add(sprite);
    }

    /** renderItem: a 16x16 item at (x, y), lit fully, through the client's item renderer; then a flush */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        pose.m_85836_();
        pose.m_252880_(x + 8, y + 8, 150);
        pose.m_85841_(16F, -16F, 16F);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91291_().m_269128_(stack, ItemDisplayContext.GUI, 0xF000F0, OverlayTexture.f_118083_, pose, bufferSource, minecraft.f_91073_, 0);
        m_280262_();
        pose.m_85849_();
    }

    /** drawString; returns the x after the text */
    public int m_280614_(Font font, Component line, int x, int y, int color, boolean shadow) {
        return m_280056_(font, line.getString(), x, y, color, shadow);
    }

    /** drawString of a wrapped line (the stand-in font wraps into components) */
    public int m_280649_(Font font, Component line, int x, int y, int color, boolean shadow) {
        return m_280614_(font, line, x, y, color, shadow);
    }

    /** drawString */
    public int m_280056_(Font font, String line, int x, int y, int color, boolean shadow) {
        text.add(line);
        return x + font.m_92895_(line);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component line, int centerX, int y, int color) {
        m_280614_(font, line, centerX - font.m_92852_(line) / 2, y, color, true);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component line, int mouseX, int mouseY) {
        text.add(line.getString());
    }

    /** renderComponentTooltip */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        for (Component line : lines) {
            text.add(line.getString());
        }
    }
}
