/*
 * Sixteen flower colours, each carrying a packed 0xRRGGBB value and named by m_7912_ as its
 * lower-case constant, so BLUE becomes blue; FlowerGenetics builds one colour allele per constant.
 */
package com.fendaza.forestryadditions.horticulture;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum FlowerColor implements StringRepresentable {
    WHITE(0xF3F3F3), CREAM(0xF2D89B), YELLOW(0xF6C945), ORANGE(0xE87B2B), RED(0xC83B3B), CRIMSON(0x8E2635), PINK(0xE98CAB), MAGENTA(0xC04BC8), VIOLET(0x714AB8), BLUE(0x3E6FC5), CYAN(0x42B8B5), GREEN(0x63A64A), LIME(0x9DCA4B), BROWN(0x795548), GRAY(0x858585), BLACK(0x292929);

    private final int rgb;

    FlowerColor(int rgb) { this.rgb = rgb; }
    public int rgb() { return rgb; }
    @Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
}
