// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** The in-game HUD; keeps the action-bar (overlay) message. */
public class Gui {
    private Component overlayMessage;

    /** setOverlayMessage */
    public void m_93063_(Component message, boolean animateColor) {
        overlayMessage = message;
    }

    public Component getOverlayMessage() {
        return overlayMessage;
    }
}
