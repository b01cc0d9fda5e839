/*
 * Adds three genera to Forestry's genetic taxonomy. Mangifera goes in a new anacardiaceae family
 * under sapindales, and cydonia and cercis go directly under rosaceae and fabaceae.
 */
package com.fendaza.forestryadditions.compat;

import forestry.api.plugin.IGeneticRegistration;

/**
 * Registers the custom family and genus taxa used by the mod's fruit trees.
 */
public final class FATreeTaxonomy {
    public static final String FAMILY_ANACARDIACEAE = "anacardiaceae";
    public static final String GENUS_MANGIFERA = "mangifera";
    public static final String GENUS_CYDONIA = "cydonia";
    public static final String GENUS_CERCIS = "cercis";

    private FATreeTaxonomy() {
    }

    public static void register(IGeneticRegistration genetics) {
        // The callback receives the family just defined, so mangifera is created inside it during
        // the same call.
        genetics.defineTaxon(
                "sapindales",
                FAMILY_ANACARDIACEAE,
                family -> family.defineSubTaxon(GENUS_MANGIFERA)
        );

        genetics.defineTaxon("rosaceae", GENUS_CYDONIA);
        genetics.defineTaxon("fabaceae", GENUS_CERCIS);
    }
}
