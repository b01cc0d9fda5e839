/*
 * Verifies what the mod's JEI plugin registers, reading the StandInJei instance that
 * ExampleHost.boot() returns: category order after Forestry's pages, recipe counts, catalysts,
 * click areas, transfer handlers, hidden pages, ingredient subtypes, recipe manager lookups,
 * layouts and drawn text. Each test boots the host and takes its jei field, then compares uids,
 * item names or bee species as strings through the helpers uids, item and bee, so a failure prints
 * readable values. Order matters in most checks: category lists are sliced by index and recipes
 * picked by position.
 */
package com.fendaza.forestryadditions.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.client.MagicHiveScreen;
import com.fendaza.forestryadditions.compat.thaumcraft.jei.AltarMutationCategory;
import com.fendaza.forestryadditions.compat.thaumcraft.jei.AltarStructureCategory;
import com.fendaza.forestryadditions.compat.thaumcraft.jei.MagicHiveBreedingCategory;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import forestry.core.recipes.jei.ForestryRecipeType;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import host.ExampleHost;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.RecipeLayout;
import mezz.jei.library.StandInJei;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The JEI plugin's subtypes, categories, recipes, catalysts, click areas, transfer handlers and hidden pages. */
class FAJeiPluginTest {
    /**
     * Category uids in registration order, which the tests slice by index.
     */
    private static List<String> uids(StandInJei jei) {
        return jei.getCategories().stream().map(category -> category.getRecipeType().getUid().toString()).toList();
    }

    private static String item(ItemStack stack) {
        // Strips the mod's namespace from the item's string form, so
        // "forestryadditions:crop_sticks" becomes "crop_sticks"; items of other namespaces keep
        // their prefix.
        return stack.m_41720_().toString().replace("forestryadditions:", "");
    }

    @Test
    void pluginRegistersCategoriesCatalystsClickAreasAndTransfers() {
        StandInJei jei = ExampleHost.boot().jei;
        // After the 8 pages of Forestry's plugin, loaded first.
        assertEquals(List.of("forestryadditions:unified_vegetable_mutations", "forestryadditions:berry_crossbreeding",
                "forestryadditions:flower_crossbreeding", "forestryadditions:apicultural_altar_structure",
                "forestryadditions:apicultural_altar_mutation", "forestryadditions:magic_hive_breeding"), uids(jei).subList(8, 14));
        // 5 fixed crossbreeds + 3 cucumber, 3 tomato and 4 garden crop mutations; 4 berry mutations.
        assertEquals(15, jei.getRecipes(GardenCropMutationCategory.TYPE).size());
        // Four berry mutations, as the comment above counts them.
        assertEquals(4, jei.getRecipes(BerryMutationCategory.TYPE).size());
        assertEquals(1, jei.getRecipes(AltarStructureCategory.TYPE).size());

        // Only the first catalyst of each type is checked; others may follow it.
        assertEquals("industrial_centrifuge", item(jei.getCatalysts(ForestryRecipeType.CENTRIFUGE).get(0)));
        assertEquals("industrial_squeezer", item(jei.getCatalysts(ForestryRecipeType.SQUEEZER).get(0)));
        assertEquals("crop_sticks", item(jei.getCatalysts(GardenCropMutationCategory.TYPE).get(0)));
        assertEquals("berry_sapling", item(jei.getCatalysts(BerryMutationCategory.TYPE).get(0)));
        assertEquals("flower_specimen", item(jei.getCatalysts(FlowerMutationCategory.TYPE).get(0)));
        assertEquals("magic_hive", item(jei.getCatalysts(MagicHiveBreedingCategory.TYPE).get(0)));

        // Click areas are compared as whole records in registration order: screen class, four
        // numbers for the area, and the recipe types it opens.
        assertEquals(List.of(
                new StandInJei.ClickArea(com.fendaza.forestryadditions.client.gui.IndustrialCentrifugeScreen.class, 84, 38, 30, 16, List.of(ForestryRecipeType.CENTRIFUGE)),
                new StandInJei.ClickArea(com.fendaza.forestryadditions.client.gui.IndustrialSqueezerScreen.class, 96, 43, 30, 16, List.of(ForestryRecipeType.SQUEEZER)),
                // With the client level's rituals the hive's click area lists the mutation page first.
                new StandInJei.ClickArea(MagicHiveScreen.class, 28, 105, 172, 8,
                        List.of(AltarMutationCategory.TYPE, MagicHiveBreedingCategory.TYPE, AltarStructureCategory.TYPE))),
                jei.getClickAreas());
        // Each transfer handler pairs a machine's menu class and menu type with its recipe type
        // and four integers; the list must match in order.
        assertEquals(List.of(
                new StandInJei.TransferHandler(com.fendaza.forestryadditions.machines.gui.IndustrialCentrifugeMenu.class,
                        FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get(), ForestryRecipeType.CENTRIFUGE, 0, 2, 8, 36),
                new StandInJei.TransferHandler(com.fendaza.forestryadditions.machines.gui.IndustrialSqueezerMenu.class,
                        FAMenuTypes.INDUSTRIAL_SQUEEZER.get(), ForestryRecipeType.SQUEEZER, 0, 9, 12, 36)),
                jei.getTransferHandlers());
    }

    @Test
    void forestryMutationPagesOfTheModsTypesAreHidden() {
        StandInJei jei = ExampleHost.boot().jei;
        // Forestry's plugin has a mutation page per species type; those of the mod's five types are hidden.
        assertEquals(List.of("forestry:bee_mutations", "forestry:tree_mutations", "forestry:butterfly_mutations", "forestryadditions:flower_mutations",
                "forestryadditions:vegetable_mutations", "forestryadditions:tomato_mutations", "forestryadditions:garden_crop_mutations",
                "forestryadditions:berry_mutations"), uids(jei).subList(0, 8));
        // Hidden types follow the order in which the plugin hides them, which differs from the
        // page order above: flower comes last here but first of the mod's pages there.
        assertEquals(List.of("forestryadditions:vegetable_mutations", "forestryadditions:tomato_mutations", "forestryadditions:garden_crop_mutations",
                "forestryadditions:berry_mutations", "forestryadditions:flower_mutations"),
                jei.getHiddenRecipeTypes().stream().map(type -> type.getUid().toString()).toList());
    }

    @Test
    void recipesReadFromTheClientLevelOfTheJoinedWorld() {
        StandInJei jei = ExampleHost.boot().jei;
        // Five flower mutations and three altar mutations are expected among the recipes read at
        // boot.
        assertEquals(5, jei.getRecipes(FlowerMutationCategory.TYPE).size());
        assertEquals(3, jei.getRecipes(AltarMutationCategory.TYPE).size());
        // With rituals the hive becomes a mutation catalyst.
        assertEquals(FAThaumcraftCompat.MAGIC_HIVE_ITEM.get(), jei.getCatalysts(AltarMutationCategory.TYPE).get(0).m_41720_());
    }

    @Test
    void subtypesAddJuiceOnlyInRecipesAndSkipImprovedWheatThere() {
        StandInJei jei = ExampleHost.boot().jei;
        // DIVA is ordinal 4 (rank 1), no genes: floor(15 * (1 + 0.25 * 0.5)) = 16.
        ItemStack diva = CucumberData.apply(new ItemStack(FARegistries.CUCUMBER.get()), CucumberCultivar.DIVA, 0);
        // In the recipe context the subtype appends the juice amount after a slash; in the
        // ingredient context it is the cultivar id alone.
        assertEquals("forestryadditions:cucumber_diva/juice_16", jei.getSubtype(diva, UidContext.Recipe));
        assertEquals("forestryadditions:cucumber_diva", jei.getSubtype(diva, UidContext.Ingredient));
        // A plain cucumber without cultivar data gets the empty subtype.
        assertEquals("", jei.getSubtype(new ItemStack(FARegistries.CUCUMBER.get()), UidContext.Recipe));

        ItemStack wheat = GardenCropData.seed(GardenCropCultivar.IMPROVED_WHEAT, 0, 1);
        // Improved wheat seed gets the empty subtype in recipes yet the species id as its
        // ingredient subtype.
        assertEquals("", jei.getSubtype(wheat, UidContext.Recipe));
        assertEquals(GardenCropCultivar.IMPROVED_WHEAT.speciesId().toString(), jei.getSubtype(wheat, UidContext.Ingredient));
    }

    @Test
    void gardenCropLookupsMatchByCultivarAndBerryPagesFocusEveryStage() {
        StandInJei jei = ExampleHost.boot().jei;
        // The garden crop category's recipe manager plugin, which answers the input and output
        // lookups below.
        var plugin = jei.getRecipeManagerPlugin(GardenCropMutationCategory.TYPE);
        // Masha is a parent of the chantenay carrot crossbreed and of two cucumber mutations; count does not matter.
        ItemStack masha = CucumberData.apply(new ItemStack(FARegistries.CUCUMBER.get(), 5), CucumberCultivar.MASHA, 3);
        assertEquals(List.of("forestryadditions:garden_crop/carrot_chantenay_royal",
                "forestryadditions:vegetable_mutation/vegetable/cucumber_othello_cucumber_masha_to_cucumber_ukhazher",
                "forestryadditions:vegetable_mutation/vegetable/cucumber_othello_cucumber_masha_to_cucumber_parisian_gherkin"),
                plugin.getRecipesForInput(() -> masha).stream().map(recipe -> recipe.id().toString()).toList());
        // Masha is the result of no recipe here, so the output lookup is empty.
        assertEquals(List.of(), plugin.getRecipesForOutput(() -> masha));
        // A string ingredient rather than an ItemStack is not handled.
        assertFalse(plugin.isHandledInput(() -> "a fluid"));
        ItemStack diva = CucumberData.apply(new ItemStack(FARegistries.CUCUMBER.get()), CucumberCultivar.DIVA, 0);
        // Diva is the result of exactly one recipe.
        assertEquals(1, plugin.getRecipesForOutput(() -> diva).size());

        // Raspberry x bilberry -> blackberry: sapling slots, and invisible stacks of every stage (sapling, pollen).
        BerryMutationCategory berry = (BerryMutationCategory) jei.getCategory(BerryMutationCategory.TYPE);
        // Lays out the first berry mutation recipe.
        var layout = jei.layout(BerryMutationCategory.TYPE, jei.getRecipes(BerryMutationCategory.TYPE).get(0));
        // Three visible slots, at x 19, 72 and 126.
        assertEquals(List.of(19, 72, 126), layout.getSlots().stream().map(slot -> slot.getX()).toList());
        // Six input stacks and three output stacks: the visible saplings plus the invisible stage
        // stacks the comment above describes, in layout order.
        assertEquals(List.of("berry_sapling", "berry_sapling", "berry_sapling", "berry_pollen", "berry_sapling", "berry_pollen"),
                layout.getItemStacks(RecipeIngredientRole.INPUT).stream().map(FAJeiPluginTest::item).toList());
        assertEquals(List.of("berry_sapling", "berry_sapling", "berry_pollen"),
                layout.getItemStacks(RecipeIngredientRole.OUTPUT).stream().map(FAJeiPluginTest::item).toList());
        assertEquals(162, berry.getWidth());
    }

    private static String bee(ItemStack stack) {
        // A bee stack as species path plus item, so a princess and a drone of one species differ.
        return IIndividualHandlerItem.getIndividual(stack).getSpecies().id().m_135815_() + "/" + stack.m_41720_();
    }

    @Test
    void magicHiveBreedingPairsEachParentsPrincessWithTheOthersDrone() {
        StandInJei jei = ExampleHost.boot().jei;
        List<MagicHiveBreedingCategory.Breeding> recipes = jei.getRecipes(MagicHiveBreedingCategory.TYPE);
        // Forest x meadows -> dew, 12 %, no resource under the hive.
        var dew = jei.layout(MagicHiveBreedingCategory.TYPE, recipes.get(0));
        List<RecipeLayout.Slot> slots = dew.getSlots();
        // Four slots, at x 24, 77, 199 and 137; the first three are the princess, drone and result
        // slots checked below.
        assertEquals(List.of(24, 77, 199, 137), slots.stream().map(RecipeLayout.Slot::getX).toList());
        ItemStack forestPrincess = recipes.get(0).mutation().getFirstParent().createStack(BeeLifeStage.PRINCESS);
        ItemStack meadowsDrone = recipes.get(0).mutation().getSecondParent().createStack(BeeLifeStage.DRONE);
        // The first slot cycles the forest princess then a meadows bee of the same item; the
        // second the meadows drone then a forest one, so either parent can be the princess.
        assertEquals(List.of(bee(forestPrincess), "bee_meadows/" + forestPrincess.m_41720_()),
                slots.get(0).getItemStacks().stream().map(FAJeiPluginTest::bee).toList());
        assertEquals(List.of(bee(meadowsDrone), "bee_forest/" + meadowsDrone.m_41720_()),
                slots.get(1).getItemStacks().stream().map(FAJeiPluginTest::bee).toList());
        // The result slot shows the dew species on the princess item.
        assertEquals(List.of("bee_magic_dew/" + forestPrincess.m_41720_()), slots.get(2).getItemStacks().stream().map(FAJeiPluginTest::bee).toList());
        // GuiGraphics built with null keeps the text drawn on it for getDrawnText.
        GuiGraphics graphics = new GuiGraphics(null);
        jei.getCategory(MagicHiveBreedingCategory.TYPE).draw(recipes.get(0), dew, graphics, 0, 0);
        // Drawing at 0, 0 must write the 12 % chance as "12% chance".
        assertTrue(graphics.getDrawnText().contains("12% chance"), graphics.getDrawnText().toString());

        // Brass x dew -> spark needs mystical soil below: a fifth slot shows it.
        MagicHiveBreedingCategory.Breeding spark = recipes.stream()
                .filter(recipe -> recipe.mutation().getResult().id().m_135815_().equals("bee_magic_spark")).findFirst().orElseThrow();
        // The spark layout has a fifth slot, index 4, at x 221.
        RecipeLayout.Slot resource = jei.layout(MagicHiveBreedingCategory.TYPE, spark).getSlots().get(4);
        assertEquals(221, resource.getX());
        // It shows the item derived from the mystical soil block.
        assertEquals(FAThaumcraftCompat.MYSTICAL_SOIL.get().m_5456_(), resource.getItemStacks().get(0).m_41720_());
    }
}
