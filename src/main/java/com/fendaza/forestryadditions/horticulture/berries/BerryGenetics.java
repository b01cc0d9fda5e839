/*
 * Creates the berry chromosomes, builds one allele per allowed value, links the taxon chain and
 * registers the berry species type with its karyotype. register fills the public static chromosome
 * fields and then the private allele maps. The karyotype lambda reads those maps through the
 * lookup methods. So register must run before type(), the lookups or any reader of the chromosome
 * fields; until then those fields are null and every lookup returns null.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;

import forestry.api.IForestryApi;
import forestry.api.genetics.alleles.IAlleleManager;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IIntegerAllele;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.genetics.alleles.IValueChromosome;
import forestry.api.plugin.IGeneticRegistration;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Registration of the berry tree genome. */
public final class BerryGenetics {
   public static final ResourceLocation TYPE_ID = id("berry");

   public static final ResourceLocation BILBERRY = id("berry_bilberry");
   public static final ResourceLocation STRAWBERRY = id("berry_strawberry");
   public static final ResourceLocation RASPBERRY = id("berry_raspberry");
   public static final ResourceLocation BLACKBERRY = id("berry_blackberry");
   public static final ResourceLocation WILD_STRAWBERRY = id("berry_wild_strawberry");
   public static final ResourceLocation BLUEBERRY = id("berry_blueberry");
   public static final ResourceLocation CRANBERRY = id("berry_cranberry");
   public static final ResourceLocation CLOUDBERRY = id("berry_cloudberry");

   public static IRegistryChromosome<BerrySpecies> SPECIES;
   public static IValueChromosome<BerryColor> FRUIT_COLOR;
   public static IIntegerChromosome YIELD;
   public static IIntegerChromosome RIPENING;
   public static IIntegerChromosome RESILIENCE;
   public static IIntegerChromosome TEMPERATURE;
   public static IValueChromosome<SoilMoisture> MOISTURE;

   /**
    * Lookups are keyed by value, so a value outside the registered set, such as yieldAllele(5) or
    * temperature(18), gets null. EnumMap keeps declaration order, so the copied colour and
    * moisture allele lists follow enum order, while the integer maps iterate in HashMap order.
    */
   private static final Map<BerryColor, IValueAllele<BerryColor>> COLORS = new EnumMap<>(BerryColor.class);
   private static final Map<Integer, IIntegerAllele> YIELD_ALLELES = new HashMap<>();
   private static final Map<Integer, IIntegerAllele> RIPENING_ALLELES = new HashMap<>();
   private static final Map<Integer, IIntegerAllele> RESILIENCE_ALLELES = new HashMap<>();
   private static final Map<Integer, IIntegerAllele> TEMPERATURE_ALLELES = new HashMap<>();
   private static final Map<SoilMoisture, IValueAllele<SoilMoisture>> MOISTURE_ALLELES = new EnumMap<>(SoilMoisture.class);

   private BerryGenetics() {
   }

   public static void register(IGeneticRegistration registration) {
      IAlleleManager alleles = IForestryApi.INSTANCE.getAlleleManager();

      SPECIES = alleles.registryChromosome(id("berry_species"), BerrySpecies.class);
      FRUIT_COLOR = alleles.valueChromosome(id("berry_fruit_color"), BerryColor.class);
      YIELD = alleles.intChromosome(id("berry_yield"));
      RIPENING = alleles.intChromosome(id("berry_ripening"));
      RESILIENCE = alleles.intChromosome(id("berry_resilience"));
      TEMPERATURE = alleles.intChromosome(id("berry_temperature"));
      MOISTURE = alleles.valueChromosome(id("berry_moisture"), SoilMoisture.class);

      for (BerryColor color : BerryColor.values()) {
         // Only STRAWBERRY and BILBERRY are dominant. The naming lambda turns a value and flag
         // into an id: STRAWBERRY with true gives berry_color_strawberry_dominant, and RASPBERRY
         // with false gives berry_color_raspberry.
         boolean dominant = color == BerryColor.STRAWBERRY || color == BerryColor.BILBERRY;
         COLORS.put(color, alleles.valueAllele(color, dominant,
            (value, dom) -> id("berry_color_" + value.m_7912_() + (dom ? "_dominant" : ""))));
      }
      // Yield alleles run from 1 to 4; 2 is dominant and is also the karyotype default.
      for (int value = 1; value <= 4; value++) {
         YIELD_ALLELES.put(value, alleles.intAllele(value, value == 2));
      }
      // Ripening and resilience share the range 1 to 5, with 3 dominant and used as the default
      // for both.
      for (int value = 1; value <= 5; value++) {
         RIPENING_ALLELES.put(value, alleles.intAllele(value, value == 3));
         RESILIENCE_ALLELES.put(value, alleles.intAllele(value, value == 3));
      }
      // Temperature takes only these four values rather than a range; 20 is dominant and the
      // default.
      for (int value : new int[]{15, 20, 25, 30}) {
         TEMPERATURE_ALLELES.put(value, alleles.intAllele(value, value == 20));
      }
      // Every SoilMoisture value gets an allele, and only NORMAL is dominant. Ids follow the
      // colour pattern with a berry_moisture_ prefix.
      for (SoilMoisture value : SoilMoisture.values()) {
         MOISTURE_ALLELES.put(value, alleles.valueAllele(value, value == SoilMoisture.NORMAL,
            (v, dom) -> id("berry_moisture_" + v.m_7912_() + (dom ? "_dominant" : ""))));
      }

      // Each call links a parent taxon to a child, building magnoliopsida, rosales, baccaceae,
      // bacca from the top down.
      registration.defineTaxon("magnoliopsida", "rosales");
      registration.defineTaxon("rosales", "baccaceae");
      registration.defineTaxon("baccaceae", "bacca");

      // The karyotype gives each chromosome a default allele plus the full list of allowed alleles
      // copied from the maps. SPECIES defaults to BILBERRY. The defaults come from the lookup
      // methods, so the allele loops above must finish first or the defaults would be null.
      registration.registerSpeciesType(TYPE_ID, BerrySpeciesType::new)
         .setKaryotype(kb -> {
            kb.setSpecies(SPECIES, BILBERRY);
            kb.set(FRUIT_COLOR, color(BerryColor.BILBERRY)).addAlleles(List.copyOf(COLORS.values()));
            kb.set((IChromosome) YIELD, yieldAllele(2)).addAlleles(List.copyOf(YIELD_ALLELES.values()));
            kb.set((IChromosome) RIPENING, ripening(3)).addAlleles(List.copyOf(RIPENING_ALLELES.values()));
            kb.set((IChromosome) RESILIENCE, resilience(3)).addAlleles(List.copyOf(RESILIENCE_ALLELES.values()));
            kb.set((IChromosome) TEMPERATURE, temperature(20)).addAlleles(List.copyOf(TEMPERATURE_ALLELES.values()));
            kb.set(MOISTURE, moisture(SoilMoisture.NORMAL)).addAlleles(List.copyOf(MOISTURE_ALLELES.values()));
            // Adds the chromosomes defined by VegetableGenetics to this same karyotype.
            VegetableGenetics.addCommonToKaryotype(kb);
         })
         .addStages(BerryLifeStage.SAPLING, BerryLifeStage.POLLEN)
         .setDefaultStage(BerryLifeStage.SAPLING);
   }

   /**
    * Fetches the registered type by TYPE_ID from Forestry's genetic manager and casts it to
    * BerrySpeciesType. BerryIndividual.codec and BerryMutations both depend on it.
    */
   public static BerrySpeciesType type() {
      return IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TYPE_ID).cast();
   }

   public static IValueAllele<BerryColor> color(BerryColor value) {
      return COLORS.get(value);
   }

   public static IIntegerAllele yieldAllele(int value) {
      return YIELD_ALLELES.get(value);
   }

   public static IIntegerAllele ripening(int value) {
      return RIPENING_ALLELES.get(value);
   }

   public static IIntegerAllele resilience(int value) {
      return RESILIENCE_ALLELES.get(value);
   }

   public static IIntegerAllele temperature(int value) {
      return TEMPERATURE_ALLELES.get(value);
   }

   public static IValueAllele<SoilMoisture> moisture(SoilMoisture value) {
      return MOISTURE_ALLELES.get(value);
   }

   /**
    * All berry ids share the forestryadditions namespace.
    */
   private static ResourceLocation id(String path) {
      return new ResourceLocation("forestryadditions", path);
   }
}
