/*
 * Loads every crafting recipe from a booted server level, picks the cucumber and tomato seed
 * recipes by id, and runs their match and craft steps against a hand-built 3x3 grid. Grid is a
 * minimal crafting container whose constructor spreads the given stacks over fixed slots, and
 * craftingRecipes indexes all crafting recipes by id string. Each case checks matching before
 * crafting, then compares the crafted stack's item, count, cultivar and generation with the
 * fruit's fertility and generation. The second test adds grids that must be rejected and older
 * fruit stacks carrying only a cultivar and a generation.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.fendaza.forestryadditions.core.FARegistries;

import host.ExampleHost;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.Test;

/** The data-pack cucumber and tomato seed recipes turn one fruit into its seeds. */
class VegetableSeedsRecipeTest {
    /** A 3x3 crafting grid as the crafting table holds it. */
    private static final class Grid implements CraftingContainer {
        /**
         * Nine slots; the constructor fills all of them with the empty stack first, so none is
         * left null.
         */
        private final ItemStack[] slots = new ItemStack[9];

        Grid(ItemStack... stacks) {
            Arrays.fill(slots, ItemStack.f_41583_);
            // Stack i goes to slot i × 4 mod 9: the first to 0, the second to 4, the third to 8,
            // the fourth to 3; a tenth would land on 0 again and overwrite the first.
            for (int i = 0; i < stacks.length; i++) slots[i * 4 % 9] = stacks[i];
        }

        @Override public int m_6643_() { return 9; }
        @Override public ItemStack m_8020_(int slot) { return slots[slot]; }
        @Override public ItemStack m_7407_(int slot, int count) {
            ItemStack taken = slots[slot].m_255036_(count);
            slots[slot].m_41774_(count);
            return taken;
        }
        @Override public ItemStack m_8016_(int slot) { ItemStack old = slots[slot]; slots[slot] = ItemStack.f_41583_; return old; }
        @Override public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }
        @Override public void m_6596_() { }
    }

    /**
     * Keys are recipe ids as strings, such as forestryadditions:cucumber_seeds; Collectors.toMap
     * throws IllegalStateException if two recipes share an id.
     */
    private static Map<String, CustomRecipe> craftingRecipes(ServerLevel level) {
        return level.m_7465_().m_44013_(RecipeType.f_44107_).stream()
                .collect(Collectors.toMap(recipe -> recipe.m_6423_().toString(), recipe -> recipe));
    }

    @Test
    void oneFruitInTheGridGivesItsSeeds() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        Map<String, CustomRecipe> recipes = craftingRecipes(level);
        CustomRecipe cucumberSeeds = recipes.get("forestryadditions:cucumber_seeds");
        CustomRecipe tomatoSeeds = recipes.get("forestryadditions:tomato_seeds");
        assertInstanceOf(CucumberSeedsRecipe.class, cucumberSeeds);
        assertInstanceOf(TomatoSeedsRecipe.class, tomatoSeeds);
        assertTrue(cucumberSeeds.m_8004_(2, 2));

        // A Masha cucumber of generation 2 in any slot gives 3 Masha seeds (fertility 3), still generation 2.
        Grid grid = new Grid(ItemStack.f_41583_, CucumberData.create(CucumberCultivar.MASHA, CucumberLifeStage.FRUIT, 2, 1));
        assertTrue(cucumberSeeds.m_5818_(grid, level));
        assertFalse(tomatoSeeds.m_5818_(grid, level));
        ItemStack seeds = cucumberSeeds.m_5874_(grid, new RegistryAccess());
        assertTrue(seeds.m_150930_(FARegistries.CUCUMBER_SEEDS.get()));
        assertEquals(3, seeds.m_41613_());
        assertEquals(CucumberCultivar.MASHA, CucumberData.cultivar(seeds));
        assertEquals(2, CucumberData.generation(seeds));

        // A yellow pear tomato (fertility 2) gives 2 seeds.
        grid = new Grid(TomatoData.create(TomatoCultivar.YELLOW_PEAR, TomatoLifeStage.FRUIT, 0, 1));
        assertTrue(tomatoSeeds.m_5818_(grid, level));
        ItemStack tomato = tomatoSeeds.m_5874_(grid, new RegistryAccess());
        assertTrue(tomato.m_150930_(FARegistries.TOMATO_SEEDS.get()));
        assertEquals(2, tomato.m_41613_());
        assertEquals(TomatoCultivar.YELLOW_PEAR, TomatoData.cultivar(tomato));
    }

    @Test
    void onlyExactlyOneSeedBearingFruitMatches() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        CustomRecipe cucumberSeeds = craftingRecipes(level).get("forestryadditions:cucumber_seeds");
        CustomRecipe tomatoSeeds = craftingRecipes(level).get("forestryadditions:tomato_seeds");
        ItemStack othello = CucumberData.create(CucumberCultivar.OTHELLO, CucumberLifeStage.FRUIT, 0, 1);
        // Each grid must be rejected: nothing at all, two fruits (slots 0 and 4), a fruit plus
        // another item, a cucumber still at SEED stage, and a single Ukhazher fruit, which has the
        // right item and count yet fails, so the cultivar decides too.
        for (Grid grid : List.of(new Grid(),
                new Grid(othello.m_41777_(), othello.m_41777_()),
                new Grid(othello.m_41777_(), new ItemStack(Items.f_42405_)),
                new Grid(CucumberData.create(CucumberCultivar.OTHELLO, CucumberLifeStage.SEED, 0, 1)),
                new Grid(CucumberData.create(CucumberCultivar.UKHAZHER, CucumberLifeStage.FRUIT, 0, 1)))) {
            assertFalse(cucumberSeeds.m_5818_(grid, level));
        }
        // A lone Black Cherry fruit fails the tomato recipe in the same way.
        assertFalse(tomatoSeeds.m_5818_(new Grid(TomatoData.create(TomatoCultivar.BLACK_CHERRY, TomatoLifeStage.FRUIT, 0, 1)), level));

        // A cucumber from before genomes only names its cultivar: it matches, and crafting fills in its genome.
        Grid legacy = new Grid(CucumberData.apply(new ItemStack(FARegistries.CUCUMBER.get()), CucumberCultivar.MASHA, 4));
        assertTrue(cucumberSeeds.m_5818_(legacy, level));
        ItemStack seeds = cucumberSeeds.m_5874_(legacy, new RegistryAccess());
        assertEquals(3, seeds.m_41613_());
        assertEquals(4, CucumberData.generation(seeds));
        // Reading slot 0 after crafting shows the genome was written into the input stack itself,
        // with species MASHA.
        assertEquals(CucumberGenetics.MASHA, CucumberData.individual(legacy.m_8020_(0)).getSpecies().id());
        // An old seedless cucumber matches too, but its filled-in genome gives nothing.
        Grid seedless = new Grid(CucumberData.apply(new ItemStack(FARegistries.CUCUMBER.get()), CucumberCultivar.DIVA, 0));
        assertTrue(cucumberSeeds.m_5818_(seedless, level));
        // The Diva fruit matches, yet crafting it returns the empty stack.
        assertTrue(cucumberSeeds.m_5874_(seedless, new RegistryAccess()).m_41619_());
    }
}
