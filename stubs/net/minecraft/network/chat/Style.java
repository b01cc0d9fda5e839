// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

/** Immutable text style: colour, underline and hover event (unset parts are null). */
public final class Style {
    public static final Style f_131099_ = new Style(null, null, null);
    private final TextColor color;
    private final Boolean underlined;
    private final HoverEvent hoverEvent;

    private Style(TextColor color, Boolean underlined, HoverEvent hoverEvent) {
        this.color = color;
        this.underlined = underlined;
        this.hoverEvent = hoverEvent;
    }

    public TextColor m_131135_() {
        return color;
    }

    public boolean m_131171_() {
        return underlined == Boolean.TRUE;
    }

    public HoverEvent m_131182_() {
        return hoverEvent;
    }

    public Style m_131148_(TextColor color) {
        return new Style(color, underlined, hoverEvent);
    }

    public Style m_131140_(ChatFormatting formatting) {
        // Every formatting replaces only the colour, unlike Minecraft, where a format such as
        // UNDERLINE sets the underline and RESET clears the whole style.
        return m_131148_(formatting == null ? null : TextColor.m_131270_(formatting));
    }

    public Style m_131162_(Boolean underlined) {
        return new Style(color, underlined, hoverEvent);
    }

    public Style m_131144_(HoverEvent hoverEvent) {
        return new Style(color, underlined, hoverEvent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style other && Objects.equals(other.color, color)
                && Objects.equals(other.underlined, underlined) && Objects.equals(other.hoverEvent, hoverEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, underlined, hoverEvent);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", underlined=" + underlined + ", hoverEvent=" + hoverEvent + "}";
    }
}
