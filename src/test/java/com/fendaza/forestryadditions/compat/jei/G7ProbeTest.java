package com.fendaza.forestryadditions.compat.jei;

import host.ExampleHost;
import mezz.jei.library.StandInJei;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import org.junit.jupiter.api.Test;

class G7ProbeTest {
    @Test
    void probe() {
        ExampleHost host = ExampleHost.boot();
        StandInJei jei = host.jei;
        jei.getCategories().forEach(c -> {
            RecipeType<?> t = c.getRecipeType();
            System.out.println("CAT " + t.getUid() + " recipes=" + jei.getRecipes(t).size() + " catalysts=" + jei.getCatalysts(t));
        });
        System.out.println("CLICK " + jei.getClickAreas());
        System.out.println("TRANSFER " + jei.getTransferHandlers());
        System.out.println("HIDDEN " + jei.getHiddenRecipeTypes());
        System.out.println("CF " + jei.getCatalysts(forestry.core.recipes.jei.ForestryRecipeType.CENTRIFUGE));
        var r = jei.getRecipes(BerryMutationCategory.TYPE);
        System.out.println("BERRY0 " + r.get(0));
        var l = jei.layout(BerryMutationCategory.TYPE, r.get(0));
        System.out.println("LAYOUT in=" + l.getItemStacks(RecipeIngredientRole.INPUT) + " out=" + l.getItemStacks(RecipeIngredientRole.OUTPUT));
        var g = jei.getRecipes(GardenCropMutationCategory.TYPE);
        System.out.println("GARDEN " + g.size() + " " + (g.isEmpty() ? "" : g.get(0)));
        var f = jei.getRecipes(FlowerMutationCategory.TYPE);
        System.out.println("FLOWER " + f.size());
        System.out.println("MC level " + net.minecraft.client.Minecraft.m_91087_().f_91073_);
    }
}
