// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A screen: title, font, size and the widgets added in m_7856_ (init). */
public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    private final List<Object> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(Minecraft, width, height): takes the client's font and the size, clears widgets, runs init. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    /** tick: a client tick of the open screen. */
    public void m_86600_() {
    }

    public List<Object> getWidgets() {
        return widgets;
    }

    /** init */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground (the dimmed world behind: engine work) */
    public void m_280273_(GuiGraphics graphics) {
    }

    /** onClose */
    public void m_7379_() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.getScreen() == this) minecraft.setScreen(null);
    }
}
