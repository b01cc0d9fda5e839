/*
 * Forwards each princess born in a server-side housing to a single listener; the default ignores
 * it and every registration replaces the previous listener.
 */
package com.fendaza.forestryadditions.apiculture;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBee;

import java.util.function.BiConsumer;

public final class MagicalApicultureHooks {
    private static BiConsumer<IBeeHousing, IBee> offspring = (housing, bee) -> { };

    private MagicalApicultureHooks() {
    }

    public static void registerOffspring(BiConsumer<IBeeHousing, IBee> listener) {
        offspring = listener;
    }

    /**
     * Skips a null princess and any housing whose world has f_46443_ set.
     */
    public static void princessBorn(IBeeHousing housing, IBee princess) {
        if (princess == null)
            return;

        if (housing.getWorldObj().f_46443_)
            return;

        offspring.accept(housing, princess);
    }
}
