/*
 * Holds two public mutable species slots that nothing here assigns, so they read as null unless
 * other code sets them.
 */
package com.fendaza.forestryadditions.core;

import forestry.api.arboriculture.ForestryTreeSpecies;

public final class FATreeSpecies {
    public static ForestryTreeSpecies SEIBA;
    public static ForestryTreeSpecies DRACOPHYLLUM;

    private FATreeSpecies() {
    }
}
