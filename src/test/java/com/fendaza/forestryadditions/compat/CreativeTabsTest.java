/*
 * Checks the size and order of the mod's Botany tab and of the entries it adds to Forestry's tabs,
 * after the host has booted. The contents helper resolves a tab key through the built-in registry
 * and reads the display items, and the items helper reduces stacks to their items, so most
 * comparisons ignore counts and tags. Only the cultivar tests look at the stacks themselves,
 * because several cultivars share one item.
 */
package com.fendaza.forestryadditions.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;

import forestry.core.tab.ForestryCreativeTabs;
import host.ExampleHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The Botany tab and the entries added to Forestry's tabs. */
class CreativeTabsTest {
    private static List<Item> items(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::m_41720_).toList();
    }

    /** The contents of the registered tab, as the game builds them. */
    private static List<ItemStack> contents(ResourceKey<CreativeModeTab> tab) {
        return BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(tab.m_135782_()).displayItems();
    }

    @Test
    void botanyTabAndForestryTabsAreFilled() {
        ExampleHost.boot();
        List<ItemStack> botany = FARegistries.BOTANY_TAB.get().displayItems();
        // The handler adds nothing to the mod's own tab. 17 plain entries, 5 cucumbers and 5 tomatoes x 3, 11 garden crops x 3 + improved wheat x 2,
        // 3 slices, 10 flowers x 2, 8 berry species x 2, 8 berry foods.
        assertEquals(17 + 15 + 15 + 35 + 3 + 20 + 16 + 8, botany.size());
        // The first and last entries fix where the tab's ordering begins and ends.
        assertEquals(FAFluids.VEGETABLE_JUICE_BUCKET.get(), botany.get(0).m_41720_());
        assertEquals(FARegistries.CLOUDBERRY.get(), botany.get(botany.size() - 1).m_41720_());

        // Forestry's main tab receives exactly the two industrial machine items, in this order.
        assertEquals(List.of(FARegistries.INDUSTRIAL_CENTRIFUGE_ITEM.get(), FARegistries.INDUSTRIAL_SQUEEZER_ITEM.get()),
                items(contents(ForestryCreativeTabs.FORESTRY.getKey())));
    }

    @Test
    void gardenCropsSkipHiddenParentsAndWheatProduce() {
        ExampleHost.boot();
        Map<GardenCropCultivar, Integer> perCultivar = new EnumMap<>(GardenCropCultivar.class);
        boolean wheatProduce = false;
        for (ItemStack stack : FARegistries.BOTANY_TAB.get().displayItems()) {
            // Non-null only for stacks that carry a garden crop cultivar; all other Botany entries
            // are skipped.
            GardenCropCultivar cultivar = GardenCropData.cultivarIfPresent(stack);
            if (cultivar != null) {
                perCultivar.merge(cultivar, 1, Integer::sum);
                // Because of the |=, a single improved wheat stack of the plain garden crop item
                // is enough to set the flag.
                wheatProduce |= cultivar == GardenCropCultivar.IMPROVED_WHEAT && stack.m_41720_() == FARegistries.GARDEN_CROP.get();
            }
        }
        assertFalse(perCultivar.containsKey(GardenCropCultivar.DEFAULT_WATERMELON));
        assertFalse(perCultivar.containsKey(GardenCropCultivar.TRELLIS_PUMPKIN));
        assertFalse(perCultivar.containsKey(GardenCropCultivar.COMMON_WHEAT));
        // Improved wheat has two entries instead of the usual three because its produce stack is
        // omitted.
        assertEquals(2, perCultivar.get(GardenCropCultivar.IMPROVED_WHEAT));
        assertFalse(wheatProduce);
        assertEquals(3, perCultivar.get(GardenCropCultivar.PEA_SUGAR));
        assertEquals(3, perCultivar.get(GardenCropCultivar.WATERMELON_MARBLE));
        // There are 12 keys, the 11 garden crops plus improved wheat, with the hidden parents
        // checked absent above.
        assertEquals(12, perCultivar.size());
    }

    @Test
    void cucumberStacksCarryTheirCultivar() {
        ExampleHost.boot();
        // The cultivar is read from each stack, and the list is compared with values() in
        // declaration order, so the tab must list each cultivar once and in enum order.
        List<CucumberCultivar> seeds = FARegistries.BOTANY_TAB.get().displayItems().stream()
                .filter(stack -> stack.m_41720_() == FARegistries.CUCUMBER_SEEDS.get())
                .map(CucumberData::cultivar).toList();
        // One seed item for every cultivar: only the stack tells them apart.
        assertEquals(List.of(CucumberCultivar.values()), seeds);
    }

    @Test
    void forestryTabBranchesKeepTheirOwnItems() {
        ExampleHost.boot();
        List<Item> apiculture = items(contents(ForestryCreativeTabs.APICULTURE.getKey()));
        assertEquals(21, apiculture.size());
        assertEquals(FARegistries.UPGRADED_BEE_HOUSE_ITEM.get(), apiculture.get(0));
        assertTrue(apiculture.contains(FARegistries.CHERRY_COMB.get()));
        // The grafter is listed under arboriculture, at its last index below, and not under
        // apiculture.
        assertFalse(apiculture.contains(FARegistries.IMPROVED_GRAFTER_ITEM.get()));

        // 3 fruit families of 16, 10 families of 15, then the grafter.
        List<Item> arboriculture = items(contents(ForestryCreativeTabs.ARBORICULTURE.getKey()));
        // 3 × 16 + 10 × 15 + 1 = 199: index 15 ends the first fruit family, 48 starts the fourth
        // family, 63 = 48 + 15 starts the next one, and 198 is the grafter.
        assertEquals(199, arboriculture.size());
        assertEquals(FARegistries.FIREPROOF_MANGO_LOG_ITEM.get(), arboriculture.get(10));
        assertEquals(FARegistries.MANGO.get(), arboriculture.get(15));
        assertEquals(FARegistries.LOVE_TREE_LOG_ITEM.get(), arboriculture.get(48));
        assertEquals(FARegistries.SEIBA_LOG_ITEM.get(), arboriculture.get(63));
        assertEquals(FARegistries.IMPROVED_GRAFTER_ITEM.get(), arboriculture.get(198));
    }
}
