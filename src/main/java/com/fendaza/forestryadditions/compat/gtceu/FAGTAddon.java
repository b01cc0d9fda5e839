/*
 * Registers GregTech machine recipes that process Forestry and Forestry Additions produce, seeds,
 * pollen and combs, and that assemble the Forestry Additions industrial machine blocks. GregTech
 * calls addRecipes, which runs one private helper per recipe group. Each recipe is built on a
 * GTRecipeTypes builder, given inputs, outputs, a duration in ticks and an EU/t cost, then saved
 * into the shared RecipeOutput. Every recipe id goes through id(), so all of them sit in the
 * forestryadditions namespace. Each call uses its own id path, so the order of the helper calls
 * does not change which recipes are produced.
 */
package com.fendaza.forestryadditions.compat.gtceu;

import com.gregtechceu.gtceu.api.addon.GTAddon;
import com.gregtechceu.gtceu.api.addon.IGTAddon;
import com.gregtechceu.gtceu.api.data.tag.TagPrefix;
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate;
import com.gregtechceu.gtceu.common.data.GTBlocks;
import com.gregtechceu.gtceu.common.data.GTItems;
import com.gregtechceu.gtceu.common.data.GTMachines;
import com.gregtechceu.gtceu.common.data.GTMaterials;
import com.gregtechceu.gtceu.common.data.GTRecipeTypes;
import com.gregtechceu.gtceu.data.recipe.CustomTags;
import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.ProduceIngredient;
import com.fendaza.forestryadditions.horticulture.ProduceJuice;

import forestry.api.ForestryTags;
import forestry.apiculture.alveary.AlvearyBlock;
import forestry.apiculture.features.ApicultureBlocks;
import forestry.core.content.machines.blocks.BlockTypeFactoryPlain;
import forestry.core.content.machines.features.FactoryBlocks;
import forestry.core.features.CoreItems;
import forestry.core.platform.fluids.ForestryFluids;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * The annotation carries the mod id so that GregTech's addon loader can find this class and call
 * its hooks.
 */
@GTAddon("forestryadditions")
public final class FAGTAddon implements IGTAddon {
    /**
     * Created once in the same namespace that id() uses for recipe ids, so registrations and
     * recipe ids share one namespace.
     */
    private static final GTRegistrate REGISTRATE = GTRegistrate.create("forestryadditions");

    @Override
    public GTRegistrate getRegistrate() {
        // Returns the single static instance rather than building a new registrate on each call.
        return REGISTRATE;
    }

    /**
     * Entry point for recipe generation; each helper below writes its recipes straight into output
     * and keeps no state between calls.
     */
    @Override
    public void addRecipes(RecipeOutput output) {
        addBerryJuiceRecipes(output);
        addVegetableJuiceRecipes(output);
        addSeedOilRecipes(output);
        addPollenRecipes(output);
        addSpecialFluidRecipes(output);
        addIndustrialMachineRecipes(output);
        addIndustrialApiaryRecipes(output);
        addIndustrialArboretumRecipes(output);
    }

    /**
     * Every berry yields the same 100 mB of Forestry juice through the shared extractor helper.
     */
    private static void addBerryJuiceRecipes(RecipeOutput output) {
        addJuiceRecipe(output, "bilberry", FARegistries.BILBERRY, 100);
        addJuiceRecipe(output, "strawberry", FARegistries.STRAWBERRY, 100);
        addJuiceRecipe(output, "raspberry", FARegistries.RASPBERRY, 100);
        addJuiceRecipe(output, "blackberry", FARegistries.BLACKBERRY, 100);
        addJuiceRecipe(output, "wild_strawberry", FARegistries.WILD_STRAWBERRY, 100);
        addJuiceRecipe(output, "blueberry", FARegistries.BLUEBERRY, 100);
        addJuiceRecipe(output, "cranberry", FARegistries.CRANBERRY, 100);
        addJuiceRecipe(output, "cloudberry", FARegistries.CLOUDBERRY, 100);
    }

    /**
     * Builds one extractor recipe that turns a single item into amount mB of Forestry juice over
     * 80 ticks at 8 EU/t. For example, name "bilberry" gives id
     * forestryadditions:extractor/bilberry_juice. Watermelons reuse this helper with their own
     * amounts, so each name passed in must be distinct.
     */
    private static void addJuiceRecipe(RecipeOutput output, String name, net.neoforged.neoforge.registries.DeferredHolder<Item, Item> berry, int amount) {
        GTRecipeTypes.EXTRACTOR_RECIPES.recipeBuilder(id("extractor/" + name + "_juice"))
                .inputItems(berry.get())
                .outputFluids(ForestryFluids.JUICE.getFluid(amount))
                .duration(80)
                .EUt(8)
                .save(output);
    }

    private static void addVegetableJuiceRecipes(RecipeOutput output) {
        // Each produce type yields one extractor recipe per amount in ProduceJuice.yields; an
        // empty yield list makes no recipe for that type.
        for (String item : new String[]{"cucumber", "tomato", "garden_crop"}) {
            // The amount appears both in the ingredient and in the id, so a yield of 40 for tomato
            // becomes extractor/tomato_juice_40 and outputs 40 mB of vegetable juice. Two equal
            // amounts in one list would produce the same id.
            for (int amount : ProduceJuice.yields(item)) {
                // The produce ingredient is turned into a vanilla Ingredient, because that is the
                // form the recipe builder accepts here.
                Ingredient ingredient = new ProduceIngredient("juice", item, amount).toVanilla();
                GTRecipeTypes.EXTRACTOR_RECIPES.recipeBuilder(id("extractor/" + item + "_juice_" + amount))
                        .inputItems(ingredient)
                        .outputFluids(new FluidStack(FAFluids.VEGETABLE_JUICE.get(), amount))
                        .duration(80)
                        .EUt(8)
                        .save(output);
            }
        }

        // Fetched once and reused by the mixer and both pyrolyse recipes below.
        BaseFlowingFluid.Source juice = FAFluids.VEGETABLE_JUICE.get();
        // One compost plus 50 mB of vegetable juice mixes into 85 mB of Forestry biomass.
        GTRecipeTypes.MIXER_RECIPES.recipeBuilder(id("mixer/vegetable_juice_biomass"))
                .inputItems(CoreItems.COMPOST.stack())
                .inputFluids(new FluidStack(juice, 50))
                .outputFluids(ForestryFluids.BIOMASS.getFluid(85))
                .duration(80)
                .EUt(8)
                .save(output);

        // Both pyrolyse recipes take bio chaff and vegetable juice, so the circuit setting picks
        // between them. Circuit 1 turns 1 chaff and 1000 mB of juice into 2000 mB of fermented
        // biomass.
        GTRecipeTypes.PYROLYSE_RECIPES.recipeBuilder(id("pyrolyse/vegetable_juice_fermented_biomass"))
                .circuitMeta(1)
                .inputItems(GTItems.BIO_CHAFF)
                .inputFluids(new FluidStack(juice, 1000))
                .outputFluids(GTMaterials.FermentedBiomass.getFluid(2000))
                .duration(125)
                .EUt(32)
                .save(output);

        // Circuit 2 doubles the inputs to 2 chaff and 2000 mB of juice and gives 4000 mB of plain
        // GregTech biomass instead.
        GTRecipeTypes.PYROLYSE_RECIPES.recipeBuilder(id("pyrolyse/vegetable_juice_biomass"))
                .circuitMeta(2)
                .inputItems(GTItems.BIO_CHAFF, 2)
                .inputFluids(new FluidStack(juice, 2000))
                .outputFluids(GTMaterials.Biomass.getFluid(4000))
                .duration(125)
                .EUt(32)
                .save(output);

        // Whole melons give 125, 150 and 175 mB. Their slices give 15, 18 and 21 mB, in the same
        // order of varieties.
        addJuiceRecipe(output, "marble_watermelon", FARegistries.MARBLE_WATERMELON, 125);
        addJuiceRecipe(output, "moonlight_watermelon", FARegistries.MOONLIGHT_WATERMELON, 150);
        addJuiceRecipe(output, "sugar_baby_watermelon", FARegistries.SUGAR_BABY_WATERMELON, 175);
        addJuiceRecipe(output, "marble_watermelon_slice", FARegistries.MARBLE_WATERMELON_SLICE, 15);
        addJuiceRecipe(output, "moonlight_watermelon_slice", FARegistries.MOONLIGHT_WATERMELON_SLICE, 18);
        addJuiceRecipe(output, "sugar_baby_watermelon_slice", FARegistries.SUGAR_BABY_WATERMELON_SLICE, 21);

        // These comb recipes are added only when the thaumaturge mod is loaded. Their input and
        // pollen items are looked up by id in this mod's namespace, for example bee_comb_thaum and
        // thaum_pollen.
        if (ModList.get().isLoaded("thaumaturge")) {
            for (String name : new String[]{"thaum", "void"}) {
                Item input = BuiltInRegistries.ITEM.get(id("bee_comb_" + name));
                Item pollen = BuiltInRegistries.ITEM.get(id(name + "_pollen"));
                // GregTech chanced outputs count out of 10000. A thaum comb gives pollen at 50
                // (0.5%) and beeswax at 5000 (50%). A void comb gives half of each: 25 (0.25%) and
                // 2500 (25%).
                GTRecipeTypes.CENTRIFUGE_RECIPES.recipeBuilder(id("centrifuge/magic_" + name + "_comb"))
                        .inputItems(input)
                        .chancedOutput(new ItemStack(pollen), name.equals("thaum") ? 50 : 25)
                        .chancedOutput(CoreItems.BEESWAX.stack(), name.equals("thaum") ? 5000 : 2500)
                        .duration(160)
                        .EUt(16)
                        .save(output);
            }
        }
    }

    /**
     * Each seed type gets the same extractor recipe through addSeedOilRecipe.
     */
    private static void addSeedOilRecipes(RecipeOutput output) {
        addSeedOilRecipe(output, "cucumber", FARegistries.CUCUMBER_SEEDS);
        addSeedOilRecipe(output, "tomato", FARegistries.TOMATO_SEEDS);
        addSeedOilRecipe(output, "pea", FARegistries.PEA_SEEDS);
        addSeedOilRecipe(output, "carrot", FARegistries.CARROT_SEEDS);
        addSeedOilRecipe(output, "pepper", FARegistries.PEPPER_SEEDS);
        addSeedOilRecipe(output, "genetic_melon", FARegistries.GENETIC_MELON_SEEDS);
        addSeedOilRecipe(output, "improved_wheat", FARegistries.IMPROVED_WHEAT_SEEDS);
    }

    /**
     * One seed item becomes 10 mB of Forestry seed oil over 80 ticks at 2 EU/t, the lowest power
     * draw in this class.
     */
    private static void addSeedOilRecipe(RecipeOutput output, String name, net.neoforged.neoforge.registries.DeferredHolder<Item, Item> seeds) {
        GTRecipeTypes.EXTRACTOR_RECIPES.recipeBuilder(id("extractor/" + name + "_seed_oil"))
                .inputItems(seeds.get())
                .outputFluids(ForestryFluids.SEED_OIL.getFluid(10))
                .duration(80)
                .EUt(2)
                .save(output);
    }

    /**
     * All five pollen types share the same centrifuge output through addPollenRecipe.
     */
    private static void addPollenRecipes(RecipeOutput output) {
        addPollenRecipe(output, "flower", FARegistries.FLOWER_POLLEN);
        addPollenRecipe(output, "vegetable", FARegistries.VEGETABLE_POLLEN);
        addPollenRecipe(output, "tomato", FARegistries.TOMATO_POLLEN);
        addPollenRecipe(output, "garden_crop", FARegistries.GARDEN_CROP_POLLEN);
        addPollenRecipe(output, "berry", FARegistries.BERRY_POLLEN);
    }

    /**
     * Four pollen always give one compost and 50 mB of biomass, plus mulch at a 2500/10000 (25%)
     * chance.
     */
    private static void addPollenRecipe(RecipeOutput output, String name, net.neoforged.neoforge.registries.DeferredHolder<Item, Item> pollen) {
        GTRecipeTypes.CENTRIFUGE_RECIPES.recipeBuilder(id("centrifuge/" + name + "_pollen"))
                .inputItems(pollen.get(), 4)
                .outputItems(CoreItems.COMPOST.stack())
                .chancedOutput(CoreItems.MULCH.stack(), 2500)
                .outputFluids(ForestryFluids.BIOMASS.getFluid(50))
                .duration(160)
                .EUt(16)
                .save(output);
    }

    /**
     * One storm nectar is extracted into 250 mB of Forestry honey over 120 ticks.
     */
    private static void addSpecialFluidRecipes(RecipeOutput output) {
        GTRecipeTypes.EXTRACTOR_RECIPES.recipeBuilder(id("extractor/storm_nectar_honey"))
                .inputItems(FARegistries.STORM_NECTAR.get())
                .outputFluids(ForestryFluids.HONEY.getFluid(250))
                .duration(120)
                .EUt(8)
                .save(output);
    }

    /**
     * The centrifuge and squeezer recipes follow the same pattern. Each takes the plain Forestry
     * machine, 4 steel plates, two MV components (motors or pistons) and an MV circuit, and
     * outputs the industrial version at 120 EU/t for 400 ticks.
     */
    private static void addIndustrialMachineRecipes(RecipeOutput output) {
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_centrifuge"))
                .inputItems(FactoryBlocks.PLAIN.get(BlockTypeFactoryPlain.CENTRIFUGE).block().asItem())
                .inputItems(TagPrefix.plate, GTMaterials.Steel, 4)
                .inputItems(GTItems.ELECTRIC_MOTOR_MV, 2)
                .inputItems(CustomTags.MV_CIRCUITS)
                .outputItems(FARegistries.INDUSTRIAL_CENTRIFUGE_ITEM.get())
                .duration(400)
                .EUt(120)
                .save(output);

        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_squeezer"))
                .inputItems(FactoryBlocks.PLAIN.get(BlockTypeFactoryPlain.SQUEEZER).block().asItem())
                .inputItems(TagPrefix.plate, GTMaterials.Steel, 4)
                .inputItems(GTItems.ELECTRIC_PISTON_MV, 2)
                .inputItems(CustomTags.MV_CIRCUITS)
                .outputItems(FARegistries.INDUSTRIAL_SQUEEZER_ITEM.get())
                .duration(400)
                .EUt(120)
                .save(output);
    }

    /**
     * The casing made here is also an input to both apiary module recipes below, so players have
     * to craft casings before they can make the modules.
     */
    private static void addIndustrialApiaryRecipes(RecipeOutput output) {
        // Returns 3 casings per craft and uses 1000 mB of honey along with the item inputs.
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_apiary_casing"))
                .inputItems(TagPrefix.plate, GTMaterials.Steel, 4)
                .inputItems(ApicultureBlocks.ALVEARY.get(AlvearyBlock.Type.PLAIN).block().asItem())
                .inputItems(GTBlocks.CASING_STEEL_SOLID.asStack())
                .inputItems(CustomTags.MV_CIRCUITS)
                .inputFluids(ForestryFluids.HONEY.getFluid(1000))
                .outputItems(FARegistries.INDUSTRIAL_APIARY_CASING_ITEM.get(), 3)
                .duration(400)
                .EUt(120)
                .save(output);

        // Hull index 2 is the MV-tier hull, which matches the MV sensors and circuits used in this
        // recipe. The controller needs 3000 mB of honey, three times the casing recipe.
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_apiary_controller"))
                .inputItems(GTMachines.HULL[2].asStack())
                .inputItems(FARegistries.UPGRADED_BEE_HOUSE_ITEM.get())
                .inputItems(ApicultureBlocks.ALVEARY.get(AlvearyBlock.Type.PLAIN).block().asItem())
                .inputItems(GTItems.SENSOR_MV, 2)
                .inputItems(CustomTags.MV_CIRCUITS, 2)
                .inputFluids(ForestryFluids.HONEY.getFluid(3000))
                .outputItems(FARegistries.INDUSTRIAL_APIARY_CONTROLLER_ITEM.get())
                .duration(400)
                .EUt(120)
                .save(output);

        // Uses up one apiary casing, together with a vanilla clock and two MV sensors.
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_apiary_day_night_module"))
                .inputItems(FARegistries.INDUSTRIAL_APIARY_CASING_ITEM.get())
                .inputItems(GTBlocks.CASING_STEEL_SOLID.asStack())
                .inputItems(CustomTags.MV_CIRCUITS)
                .inputItems(Items.CLOCK)
                .inputItems(GTItems.SENSOR_MV, 2)
                .outputItems(FARegistries.INDUSTRIAL_APIARY_DAY_NIGHT_MODULE_ITEM.get())
                .duration(400)
                .EUt(120)
                .save(output);

        // Needs 16 flower specimens and 16 items from the Forestry bee comb tag, where any mix of
        // combs in that tag counts.
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_apiary_conditions_module"))
                .inputItems(FARegistries.INDUSTRIAL_APIARY_CASING_ITEM.get())
                .inputItems(CustomTags.MV_CIRCUITS)
                .inputItems(FARegistries.FLOWER_SPECIMEN.get(), 16)
                .inputItems(ForestryTags.Items.BEE_COMBS, 16)
                .outputItems(FARegistries.INDUSTRIAL_APIARY_CONDITIONS_MODULE_ITEM.get())
                .duration(400)
                .EUt(120)
                .save(output);
    }

    /**
     * The arboretum casing feeds the pollen collector recipe, and the controller uses the
     * greenhouse controller item as its base.
     */
    private static void addIndustrialArboretumRecipes(RecipeOutput output) {
        // One steel frame, 4 bronze plates and 2 glass make 4 casings at 30 EU/t, cheaper than the
        // MV recipes in this class.
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_arboretum_casing"))
                .inputItems(TagPrefix.frameGt, GTMaterials.Steel)
                .inputItems(TagPrefix.plate, GTMaterials.Bronze, 4)
                .inputItems(Items.GLASS, 2)
                .outputItems(FARegistries.INDUSTRIAL_ARBORETUM_CASING_ITEM.get(), 4)
                .duration(240)
                .EUt(30)
                .save(output);

        // Same hull tier as the apiary controller, but it runs 600 ticks instead of 400.
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_arboretum_controller"))
                .inputItems(GTMachines.HULL[2].asStack())
                .inputItems(FARegistries.GREENHOUSE_CONTROLLER_ITEM.get())
                .inputItems(GTItems.ELECTRIC_PUMP_MV, 2)
                .inputItems(GTItems.SENSOR_MV, 2)
                .inputItems(CustomTags.MV_CIRCUITS)
                .outputItems(FARegistries.INDUSTRIAL_ARBORETUM_CONTROLLER_ITEM.get())
                .duration(600)
                .EUt(120)
                .save(output);

        // The only recipe in this class that uses HV components, and it runs at 480 EU/t.
        GTRecipeTypes.ASSEMBLER_RECIPES.recipeBuilder(id("assembler/industrial_arboretum_pollen_collector"))
                .inputItems(FARegistries.INDUSTRIAL_ARBORETUM_CASING_ITEM.get())
                .inputItems(GTItems.SENSOR_HV)
                .inputItems(GTItems.ELECTRIC_PUMP_HV)
                .inputItems(Items.HOPPER)
                .outputItems(FARegistries.INDUSTRIAL_ARBORETUM_POLLEN_COLLECTOR_ITEM.get())
                .duration(400)
                .EUt(480)
                .save(output);
    }

    /**
     * Every recipe id and the thaumaturge item lookups are built here, so changing the namespace
     * would move all of them together.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("forestryadditions", path);
    }
}
