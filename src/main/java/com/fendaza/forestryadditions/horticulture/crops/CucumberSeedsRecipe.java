/*
 * Custom crafting recipe that turns one cucumber into seeds. Matching accepts a grid holding
 * exactly one cucumber item and nothing else, and refuses it when a decoded genome has a SEEDLESS
 * value above zero. Assembly first calls ensureGenome on the fruit, rereads the individual and
 * repeats the seedless check. It then returns a seed stack of the same individual and generation,
 * sized by the FERTILITY allele.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.HorticultureRecipes;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class CucumberSeedsRecipe extends CustomRecipe {
    public CucumberSeedsRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        int cucumbers = 0;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            // Any non-cucumber item in the grid rejects the whole recipe immediately.
            if (!stack.m_150930_(FARegistries.CUCUMBER.get())) {
                return false;
            }
            CucumberIndividual cucumber = CucumberData.individual(stack);
            // A cucumber with no decoded individual still matches here; assembly checks SEEDLESS
            // again after the genome is ensured.
            if (cucumber != null && cucumber.getGenome().getActiveValue(VegetableGenetics.SEEDLESS) > 0) {
                return false;
            }
            cucumbers++;
        }
        // An empty grid and a grid with two cucumbers both fail. For example, one cucumber plus
        // one stick stops early at the stick.
        return cucumbers == 1;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (!stack.m_150930_(FARegistries.CUCUMBER.get())) {
                continue;
            }
            // Calling ensureGenome before reading means a cucumber that matched without an
            // individual is decoded and checked for SEEDLESS here.
            CucumberData.ensureGenome(stack, CucumberLifeStage.FRUIT);
            CucumberIndividual cucumber = CucumberData.individual(stack);
            if (cucumber == null || cucumber.getGenome().getActiveValue(VegetableGenetics.SEEDLESS) > 0) {
                return ItemStack.f_41583_;
            }
            int fertility = cucumber.getGenome().getActiveValue(VegetableGenetics.FERTILITY);
            // FERTILITY becomes the stack size. For example, fertility 3 yields three seeds, and
            // the fruit's generation carries over unchanged.
            return CucumberData.createStack(cucumber, CucumberLifeStage.SEED, CucumberData.generation(stack), fertility);
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid with at least one slot can hold the single cucumber.
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return (RecipeSerializer) HorticultureRecipes.CUCUMBER_SEEDS_SERIALIZER.get();
    }
}
