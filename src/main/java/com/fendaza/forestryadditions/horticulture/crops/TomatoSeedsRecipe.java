/*
 * Crafting recipe that turns exactly one seeded tomato into tomato seeds. matches accepts the grid
 * only if it holds tomatoes and nothing else, with none seedless, and exactly one tomato in total.
 * assemble finds that tomato, gives it a genome, and makes a SEED stack with the same genome and
 * generation, sized by its fertility.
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

public final class TomatoSeedsRecipe extends CustomRecipe {
    public TomatoSeedsRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        int tomatoes = 0;
        // Empty slots are skipped; any other item ends the check at once, so a tomato next to
        // anything else never matches.
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            if (!stack.m_150930_(FARegistries.TOMATO.get())) {
                return false;
            }
            TomatoIndividual tomato = TomatoData.individual(stack);
            // A tomato with no individual yet passes this check; assemble checks it again after
            // creating its genome.
            if (tomato != null && tomato.getGenome().getActiveValue(VegetableGenetics.SEEDLESS) > 0) {
                return false;
            }
            tomatoes++;
        }
        // For example, one tomato in empty slots matches, while two tomatoes give a count of 2 and
        // do not.
        return tomatoes == 1;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (!stack.m_150930_(FARegistries.TOMATO.get())) {
                continue;
            }
            // Writes a FRUIT-stage genome onto the input stack itself if it has none, so the
            // seedless check below sees real genes.
            TomatoData.ensureGenome(stack, TomatoLifeStage.FRUIT);
            TomatoIndividual tomato = TomatoData.individual(stack);
            // An empty result means nothing can be crafted, even though matches accepted the grid.
            if (tomato == null || tomato.getGenome().getActiveValue(VegetableGenetics.SEEDLESS) > 0) {
                return ItemStack.f_41583_;
            }
            // The number of seeds is the tomato's active FERTILITY value, and the generation is
            // copied from the input.
            return TomatoData.createStack(
                    tomato,
                    TomatoLifeStage.SEED,
                    TomatoData.generation(stack),
                    tomato.getGenome().getActiveValue(VegetableGenetics.FERTILITY)
            );
        }
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid with at least one slot can hold the single tomato.
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return HorticultureRecipes.TOMATO_SEEDS_SERIALIZER.get();
    }
}
