/*
 * Enumerates the fruit colour allele values, each carrying a packed 0xRRGGBB int. The lowercase
 * constant name (WILD_STRAWBERRY gives wild_strawberry) is the string form that BerryGenetics
 * builds allele ids from.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/** Values of the berry fruit colour chromosome. */
public enum BerryColor implements StringRepresentable {
   BILBERRY(0x35437F),
   STRAWBERRY(0xE83B35),
   RASPBERRY(0xD92F62),
   BLACKBERRY(0x382445),
   WILD_STRAWBERRY(0xF05A45),
   BLUEBERRY(0x526DB4),
   CRANBERRY(0xB51F35),
   CLOUDBERRY(0xF59B32);

   private final int rgb;

   BerryColor(int rgb) {
      this.rgb = rgb;
   }

   /** Berry colour as packed RGB. */
   public int rgb() {
      return this.rgb;
   }

   @Override
   public String m_7912_() {
      return this.name().toLowerCase(Locale.ROOT);
   }
}
