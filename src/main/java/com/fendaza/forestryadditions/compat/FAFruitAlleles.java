/*
 * Builds three ids in the forestryadditions namespace when the class loads, and looks up a
 * fruit-chromosome allele for each id in Forestry's allele registry.
 */
package com.fendaza.forestryadditions.compat;

import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.genetics.alleles.IRegistryAllele;
import forestry.api.genetics.alleles.TreeChromosomes;

import net.minecraft.resources.ResourceLocation;

public final class FAFruitAlleles {
    public static final ResourceLocation MANGO_ID = id("fruit_mango");
    public static final ResourceLocation QUINCE_ID = id("fruit_quince");
    public static final ResourceLocation PEACH_ID = id("fruit_peach");

    /**
     * Static fields start in source order, so these lines run after the id fields they read.
     * Moving them above the ids would pass null to fruitAllele.
     */
    public static final IRegistryAllele<IFruit> MANGO = fruitAllele(MANGO_ID);
    public static final IRegistryAllele<IFruit> QUINCE = fruitAllele(QUINCE_ID);
    public static final IRegistryAllele<IFruit> PEACH = fruitAllele(PEACH_ID);

    private FAFruitAlleles() {
    }

    private static IRegistryAllele<IFruit> fruitAllele(ResourceLocation id) {
        return ForestryAlleles.REGISTRY.registryAllele(id, TreeChromosomes.FRUIT);
    }

    /**
     * For example, "fruit_mango" gives forestryadditions:fruit_mango.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }
}
