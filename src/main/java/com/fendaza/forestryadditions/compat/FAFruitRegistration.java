/*
 * Registers one ripening fruit with Forestry for each fruit allele id in FAFruitAlleles. Each
 * fruit yields a single product item from FARegistries and uses its own leaf-fruit sprite.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.core.Product;
import forestry.api.plugin.IArboricultureRegistration;
import forestry.arboriculture.RipeningFruit;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class FAFruitRegistration {
    private FAFruitRegistration() {
    }

    /**
     * Each FARegistries item is read with get() during this call, so the call must come after
     * those registry objects are filled.
     */
    public static void register(IArboricultureRegistration arboriculture) {
        // Keying each fruit by the id from FAFruitAlleles ties it to the allele built from that
        // same id.
        arboriculture.registerFruit(FAFruitAlleles.MANGO_ID, new RipeningFruit(true, 12, sprite("mango"),
                0xffb52e, 0x77a846, List.of(Product.of(FARegistries.MANGO.get()))));
        arboriculture.registerFruit(FAFruitAlleles.QUINCE_ID, new RipeningFruit(true, 10, sprite("quince"),
                0xe9c83d, 0x82a447, List.of(Product.of(FARegistries.QUINCE.get()))));
        arboriculture.registerFruit(FAFruitAlleles.PEACH_ID, new RipeningFruit(true, 10, sprite("peach"),
                0xe9943e, 0xa4b951, List.of(Product.of(FARegistries.PEACH.get()))));
    }

    private static ResourceLocation sprite(String fruit) {
        // For "peach" this gives forestryadditions:block/leaves/fruits.peach.
        return new ResourceLocation("forestryadditions", "block/leaves/fruits." + fruit);
    }
}
