// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft;

/** Chat colours (only those the mod and the stand-ins use), each with its code character and RGB value. */
public enum ChatFormatting {
    DARK_GREEN('2', 0x00AA00),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55);

    private final char code;
    private final int color;

    ChatFormatting(char code, int color) {
        this.code = code;
        this.color = color;
    }

    /** RGB value of the colour. */
    public Integer m_126665_() {
        return color;
    }

    /** Lower-case name, as used in chat JSON. */
    public String m_126666_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
