/*
 * Connects the magic hive and apicultural altar to JEI in four registration steps: categories,
 * recipes, catalysts and screen click areas. All three categories share one icon built from the
 * magic hive item. Altar mutation recipes come from ApiaryAltarRecipes for the client instance's
 * current level. When that list is empty, the mutation category gets no catalyst and is left out
 * of the click area.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.jei;

import com.fendaza.forestryadditions.compat.thaumcraft.ApiaryAltarRecipes;
import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.client.MagicHiveScreen;

import java.util.List;

import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AltarJei {
    public static void categories(IRecipeCategoryRegistration registration) {
        var icon = registration.getJeiHelpers().getGuiHelper().createDrawableItemStack(new ItemStack(FAThaumcraftCompat.MAGIC_HIVE_ITEM.get()));
        registration.addRecipeCategories(
            new AltarStructureCategory(icon),
            new AltarMutationCategory(icon),
            new MagicHiveBreedingCategory(icon)
        );
    }

    public static void recipes(IRecipeRegistration registration) {
        // The structure category holds a single entry that names the altar multiblock.
        registration.addRecipes(AltarStructureCategory.TYPE, List.of(new AltarStructureCategory.Structure(new ResourceLocation("forestryadditions:apicultural_altar"))));
        registration.addRecipes(AltarMutationCategory.TYPE, ApiaryAltarRecipes.all(Minecraft.m_91087_().f_91073_));
        registration.addRecipes(MagicHiveBreedingCategory.TYPE, MagicHiveBreedingCategory.recipes());
    }

    public static void catalysts(IRecipeCatalystRegistration registration) {
        // Structure and breeding always get the hive as a catalyst; mutation is added below only
        // when recipes exist.
        for (Item item : List.of(FAThaumcraftCompat.MAGIC_HIVE_ITEM.get())) {
            registration.addRecipeCatalyst(new ItemStack(item), AltarStructureCategory.TYPE, MagicHiveBreedingCategory.TYPE);
        }
        if (!ApiaryAltarRecipes.all(Minecraft.m_91087_().f_91073_).isEmpty())
            registration.addRecipeCatalyst(new ItemStack(FAThaumcraftCompat.MAGIC_HIVE_ITEM.get()), AltarMutationCategory.TYPE);
    }

    public static void gui(IGuiHandlerRegistration registration) {
        // The click area matches the hive screen's progress bar. Category order sets which one JEI
        // opens first: breeding when there are no altar recipes, mutation otherwise.
        if (ApiaryAltarRecipes.all(Minecraft.m_91087_().f_91073_).isEmpty())
            registration.addRecipeClickArea(MagicHiveScreen.class, 28, 105, 172, 8, MagicHiveBreedingCategory.TYPE, AltarStructureCategory.TYPE);
        else
            registration.addRecipeClickArea(MagicHiveScreen.class, 28, 105, 172, 8, AltarMutationCategory.TYPE, MagicHiveBreedingCategory.TYPE, AltarStructureCategory.TYPE);
    }

    private AltarJei() {
    }
}
