// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

/** A push button: message, bounds, active/visible flags and its press action. */
public class Button {
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;

    private final Component message;
    private final OnPress onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    protected Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public ScreenRectangle getRectangle() {
        return new ScreenRectangle(x, y, width, height);
    }

    /** A click: runs the action when the button is active and visible. */
    public void press() {
        if (f_93623_ && f_93624_) onPress.m_93750_(this);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
