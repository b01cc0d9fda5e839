/*
 * Tests the juice yield that ProduceJuice.vegetableAmount gives for cucumber, tomato and garden
 * crop stacks. It also tests the squeezer recipes loaded from data that use the
 * forestryadditions:produce ingredient. Each recipe's fluid amount is checked against
 * vegetableAmount for every stack its ingredient shows, so recipe data and yield code must agree.
 * The last test round-trips the ingredient through JSON and a network buffer and uses its flower
 * kind to match flower species.
 */
package com.fendaza.forestryadditions.horticulture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.CucumberLifeStage;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoCultivar;
import com.fendaza.forestryadditions.horticulture.crops.TomatoData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoLifeStage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import forestry.api.recipes.ISqueezerRecipe;
import forestry.factory.features.FactoryRecipeTypes;
import host.ExampleHost;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import org.junit.jupiter.api.Test;

/** Juice yields of produce and the forestryadditions:produce ingredient of squeezer recipes. */
class ProduceJuiceTest {
    /**
     * assertInstanceOf returns its argument cast to the expected class. parse therefore both
     * checks that CraftingHelper built a ProduceIngredient and hands back the typed value.
     */
    private static ProduceIngredient parse(String json) {
        return assertInstanceOf(ProduceIngredient.class, CraftingHelper.getIngredient(JsonParser.parseString(json).getAsJsonObject()));
    }

    @Test
    void dataSqueezerRecipesTakeEachProduceByItsYield() {
        ExampleHost.boot();
        // All squeezer recipes known to a fresh server level are read after boot. Every one must
        // output vegetable juice, so the recipe type holds only the mod's produce recipes.
        List<ISqueezerRecipe> recipes = new ServerLevel().m_7465_().m_44013_(FactoryRecipeTypes.SQUEEZER.type());
        // One recipe per yield that cucumbers (4), tomatoes (8) and garden crops (7) reach.
        assertEquals(19, recipes.size());
        // This counts the stacks shown across all recipes, to compare with the number of juicing
        // cultivar-and-speed samples.
        int samples = 0;
        for (ISqueezerRecipe recipe : recipes) {
            // Only the first input is examined, as the stacks it shows.
            ItemStack[] produce = recipe.getInputs().get(0).m_43908_();
            // An ingredient that shows nothing would make the inner loop vacuous, so it is
            // rejected outright, with the recipe named in the message.
            assertTrue(produce.length > 0, recipe.m_6423_().toString());
            for (ItemStack stack : produce) {
                // Every shown stack must yield exactly the recipe's amount. An ingredient that
                // shows a stack of another yield fails here.
                assertEquals(recipe.getFluidOutput().getAmount(), ProduceJuice.vegetableAmount(stack), recipe.m_6423_().toString());
            }
            assertEquals(FAFluids.VEGETABLE_JUICE.get(), recipe.getFluidOutput().getFluid());
            // Worked count: 5 cucumbers, 5 tomatoes and 15 garden crops make 25 cultivars.
            // Removing the 6 that yield no juice leaves 19, and 19 times 3 speeds gives 57 shown
            // stacks.
            samples += produce.length;
        }
        // Every cultivar at each of the three growth speeds yields juice and has its recipe, except
        // the watermelons and wheats, which yield none.
        assertEquals((5 + 5 + 15 - 6) * 3, samples);
        // A Masha cucumber (17 mB) is taken by the 17 mB recipe alone; a seed by none.
        ItemStack masha = CucumberData.create(CucumberCultivar.MASHA, CucumberLifeStage.FRUIT, 0, 1);
        // Only one recipe id may accept the Masha fruit. A second recipe of a different amount
        // matching it would show up as a second element.
        assertEquals(List.of("forestryadditions:squeezer/cucumber_17"), recipes.stream()
                .filter(recipe -> recipe.getInputs().get(0).test(masha)).map(recipe -> recipe.m_6423_().toString()).toList());
        ItemStack seed = CucumberData.create(CucumberCultivar.MASHA, CucumberLifeStage.SEED, 0, 1);
        // The seed built with the same cultivar is matched by no recipe, because a seed yields
        // zero.
        assertTrue(recipes.stream().noneMatch(recipe -> recipe.getInputs().get(0).test(seed)));
    }

    @Test
    void yieldsFollowCultivarRankAndGrowthSpeed() {
        ExampleHost.boot();
        // Map.of gives no iteration order, but each entry is asserted on its own with its cultivar
        // name as the message.
        Map<CucumberCultivar, Integer> cucumbers = Map.of(CucumberCultivar.OTHELLO, 15, CucumberCultivar.MASHA, 17,
                CucumberCultivar.UKHAZHER, 15, CucumberCultivar.DIVA, 18);
        cucumbers.forEach((cultivar, amount) -> assertEquals(amount,
                ProduceJuice.vegetableAmount(CucumberData.create(cultivar, CucumberLifeStage.FRUIT, 0, 1)), cultivar.name()));
        // Tomato yields are roughly double the cucumber ones: 30 mB for Yellow Pear and 36 mB for
        // Sun Gold.
        assertEquals(30, ProduceJuice.vegetableAmount(TomatoData.create(TomatoCultivar.YELLOW_PEAR, TomatoLifeStage.FRUIT, 0, 1)));
        assertEquals(36, ProduceJuice.vegetableAmount(TomatoData.create(TomatoCultivar.SUN_GOLD, TomatoLifeStage.FRUIT, 0, 1)));
        // The two cultivars mapped to 0 stand for the watermelons and wheats that are left out of
        // the recipe count above.
        Map<GardenCropCultivar, Integer> garden = Map.of(GardenCropCultivar.PEA_SUGAR, 11, GardenCropCultivar.PEA_PREMIUM, 12,
                GardenCropCultivar.CARROT_YELLOWSTONE, 12, GardenCropCultivar.PEPPER_GUTERA, 10, GardenCropCultivar.TRELLIS_PUMPKIN, 22,
                GardenCropCultivar.WATERMELON_MARBLE, 0, GardenCropCultivar.IMPROVED_WHEAT, 0);
        garden.forEach((cultivar, amount) -> assertEquals(amount,
                ProduceJuice.vegetableAmount(GardenCropData.produce(cultivar, 0, 1)), cultivar.name()));
        // Without a genome a cucumber counts as Othello at speed 100; seeds and other items give nothing.
        assertEquals(15, ProduceJuice.vegetableAmount(new ItemStack(FARegistries.CUCUMBER.get())));
        // A Diva seed yields 0 even though a Diva fruit yields 18, so the life stage is checked
        // before the cultivar.
        assertEquals(0, ProduceJuice.vegetableAmount(CucumberData.create(CucumberCultivar.DIVA, CucumberLifeStage.SEED, 0, 1)));
        assertEquals(0, ProduceJuice.vegetableAmount(ItemStack.f_41583_));

        // The ingredient shows every cultivar-and-speed sample of its exact yield: 16 mB is Othello at
        // speed 125 and Parisian gherkin and Diva at speeds 75 and 100.
        ProduceIngredient sixteen = parse("{\"type\":\"forestryadditions:produce\",\"kind\":\"juice\",\"key\":\"cucumber\",\"amount\":16}");
        // List equality checks order as well as content, so the shown stacks must come out in
        // exactly this cultivar sequence.
        assertEquals(List.of("OTHELLO", "PARISIAN_GHERKIN", "PARISIAN_GHERKIN", "DIVA", "DIVA"),
                Arrays.stream(sixteen.m_43908_()).map(stack -> CucumberData.cultivar(stack).name()).toList());
        // The Othello fruit built with these arguments yields 15 mB, not 16, so it is refused.
        // Matching goes by exact yield, not by cultivar.
        assertFalse(sixteen.test(CucumberData.create(CucumberCultivar.OTHELLO, CucumberLifeStage.FRUIT, 0, 1)));
        // An unknown key parses without error but shows zero stacks.
        assertEquals(0, parse("{\"type\":\"forestryadditions:produce\",\"kind\":\"juice\",\"key\":\"onion\",\"amount\":10}").m_43908_().length);
    }

    @Test
    void ingredientTravelsByJsonAndNetworkAndMatchesFlowerSpecies() {
        ExampleHost.boot();
        ProduceIngredient peppers = parse("{\"type\":\"forestryadditions:produce\",\"kind\":\"juice\",\"key\":\"garden_crop\",\"amount\":10}");
        // The ingredient is not simple, so matching depends on the whole stack rather than the
        // item alone. The two peppers below show this, since one is accepted and the other
        // refused.
        assertFalse(peppers.isSimple());
        ItemStack gutera = GardenCropData.produce(GardenCropCultivar.PEPPER_GUTERA, 0, 1);
        assertTrue(peppers.test(gutera));
        // Rams Horn does not yield 10 mB, so the 10 mB ingredient refuses it.
        assertFalse(peppers.test(GardenCropData.produce(GardenCropCultivar.PEPPER_RAMS_HORN, 0, 1)));

        @SuppressWarnings("unchecked")
        IIngredientSerializer<ProduceIngredient> serializer = (IIngredientSerializer<ProduceIngredient>) peppers.getSerializer();
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        // The ingredient is written and then read back from the same buffer, so parse must read
        // fields in the order write puts them.
        serializer.write(buffer, peppers);
        ProduceIngredient received = serializer.parse(buffer);
        assertTrue(received.test(gutera));
        // The received ingredient must give back the same JSON as the original, so no field is
        // lost or changed on the network path.
        assertEquals(peppers.toJson(), received.toJson());

        // A missing amount is 0 and is left out again when written.
        JsonObject flowerJson = JsonParser.parseString("{\"type\":\"forestryadditions:produce\",\"kind\":\"flower\",\"key\":\"chamomile\"}").getAsJsonObject();
        ProduceIngredient chamomile = parse(flowerJson.toString());
        // JSON equality with the input shows that toJson writes no amount field when the amount is
        // 0.
        assertEquals(flowerJson, chamomile.toJson());
        ItemStack specimen = FlowerGenetics.type().createStack(FlowerGenetics.CHAMOMILE, FlowerLifeStage.SPECIMEN);
        assertTrue(chamomile.test(specimen));
        // A poppy specimen of the same life stage is refused, so the flower kind matches by
        // species key.
        assertFalse(chamomile.test(FlowerGenetics.type().createStack(FlowerGenetics.POPPY, FlowerLifeStage.SPECIMEN)));
        // The flower ingredient shows exactly one stack, and that stack must pass the ingredient's
        // own test.
        assertEquals(1, chamomile.m_43908_().length);
        assertTrue(chamomile.test(chamomile.m_43908_()[0]));
    }
}
