// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** An RGB text colour; colours made from a ChatFormatting keep its name. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb & 0xFFFFFF, null);
    }

    public static TextColor m_131270_(ChatFormatting formatting) {
        return new TextColor(formatting.m_126665_(), formatting.m_126666_());
    }

    /** "#RRGGBB" or a ChatFormatting colour name; null when neither. */
    public static TextColor m_131268_(String text) {
        if (text.startsWith("#")) {
            try {
                return m_131266_(Integer.parseInt(text.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (ChatFormatting formatting : ChatFormatting.values()) {
            if (formatting.m_126666_().equals(text)) {
                return m_131270_(formatting);
            }
        }
        return null;
    }

    public int m_131265_() {
        return value;
    }

    /** The colour name when it has one, else "#RRGGBB". */
    public String m_131274_() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return m_131274_();
    }
}
