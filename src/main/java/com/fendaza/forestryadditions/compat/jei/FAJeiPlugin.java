/*
 * Connects the mod's horticulture and machine content to JEI by implementing the callbacks that
 * JEI invokes during its setup. The item subtype interpreters split crop, flower and berry items
 * by cultivar or species, so each appears as its own JEI entry. Categories, recipes, catalysts,
 * click areas and transfer handlers are then registered, and the Thaumcraft altar hooks run at
 * four of those steps only when that mod is loaded. Garden crop recipes reach JEI through a recipe
 * manager plugin instead of a fixed list. Once the runtime exists, Forestry's automatic mutation
 * categories for the five species types are hidden.
 */
package com.fendaza.forestryadditions.compat.jei;

import com.fendaza.forestryadditions.client.gui.IndustrialCentrifugeScreen;
import com.fendaza.forestryadditions.client.gui.IndustrialSqueezerScreen;
import com.fendaza.forestryadditions.compat.thaumcraft.jei.AltarJei;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.HorticultureRecipes;
import com.fendaza.forestryadditions.horticulture.ProduceJuice;
import com.fendaza.forestryadditions.horticulture.berries.BerryGenetics;
import com.fendaza.forestryadditions.horticulture.berries.BerryMutations;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.CucumberGenetics;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropGenetics;
import com.fendaza.forestryadditions.horticulture.crops.TomatoCultivar;
import com.fendaza.forestryadditions.horticulture.crops.TomatoData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoGenetics;
import com.fendaza.forestryadditions.machines.gui.IndustrialCentrifugeMenu;
import com.fendaza.forestryadditions.machines.gui.IndustrialSqueezerMenu;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpeciesType;
import forestry.apiculture.compat.MutationRecipe;
import forestry.core.recipes.jei.ForestryRecipeType;
import forestry.core.utils.JeiUtil;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

@JeiPlugin
public class FAJeiPlugin implements IModPlugin {

    /**
     * Identifies this plugin to JEI, so it must stay unique among all loaded plugins.
     */
    private static final ResourceLocation UID =
            new ResourceLocation("forestryadditions", "jei");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registry) {
        // A stack with no cultivar data gets an empty subtype, so all such stacks share one entry;
        // otherwise produceSubtype builds the subtype from the cultivar's species id.
        IIngredientSubtypeInterpreter<ItemStack> cucumber = (stack, context) -> {
            CucumberCultivar cultivar = CucumberData.cultivarIfPresent(stack);
            return cultivar == null ? "" : produceSubtype(stack, context, cultivar.speciesId());
        };
        // Registering the same interpreter on the item form of every life stage splits each form
        // by cultivar, not just one stage's item.
        for (ILifeStage lifeStage : CucumberGenetics.type().getLifeStages()) {
            registry.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, lifeStage.getItemForm(), cucumber);
        }

        IIngredientSubtypeInterpreter<ItemStack> tomato = (stack, context) -> {
            TomatoCultivar cultivar = TomatoData.cultivarIfPresent(stack);
            return cultivar == null ? "" : produceSubtype(stack, context, cultivar.speciesId());
        };
        for (ILifeStage lifeStage : TomatoGenetics.type().getLifeStages()) {
            registry.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, lifeStage.getItemForm(), tomato);
        }

        IIngredientSubtypeInterpreter<ItemStack> gardenCrop = (stack, context) -> {
            // Only in Recipe context, a stack that passes the m_150930_ test against
            // IMPROVED_WHEAT_SEEDS gets an empty subtype before any cultivar lookup, so recipe
            // matching ignores its cultivar; in other contexts it is still split by cultivar.
            if (context == UidContext.Recipe && stack.m_150930_(FARegistries.IMPROVED_WHEAT_SEEDS.get())) {
                return "";
            }

            GardenCropCultivar cultivar = GardenCropData.cultivarIfPresent(stack);
            return cultivar == null ? "" : produceSubtype(stack, context, cultivar.speciesId());
        };
        for (ILifeStage lifeStage : GardenCropGenetics.type().getLifeStages()) {
            registry.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, lifeStage.getItemForm(), gardenCrop);
        }

        // Flowers and berries use Forestry's helper with their species registries rather than a
        // local interpreter.
        JeiUtil.registerItemSubtypes(registry, FlowerGenetics.SPECIES, FlowerGenetics.type());
        JeiUtil.registerItemSubtypes(registry, BerryGenetics.SPECIES, BerryGenetics.type());
    }

    /**
     * Juice yield is added only in Recipe context and only when positive; for example, a cultivar
     * id x:y whose stack gives vegetableAmount 50 yields "x:y/juice_50", while the same stack in
     * any other context, or with a yield of 0, yields "x:y".
     */
    private static String produceSubtype(ItemStack stack, UidContext context, ResourceLocation cultivar) {
        int yield = context == UidContext.Recipe ? ProduceJuice.vegetableAmount(stack) : 0;
        return yield > 0 ? cultivar + "/juice_" + yield : cultivar.toString();
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registry) {
        IGuiHelper gui = registry.getJeiHelpers().getGuiHelper();
        registry.addRecipeCategories(
                new GardenCropMutationCategory(gui),
                new BerryMutationCategory(gui),
                new FlowerMutationCategory(gui)
        );

        // Thaumcraft altar support is added only when that mod is loaded, and the recipe, catalyst
        // and GUI steps below use the same check, so they never register against an altar category
        // that was not added.
        if (ModList.get().isLoaded("thaumcraft")) {
            AltarJei.categories(registry);
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registry) {
        // Berry mutations come from a static list, so they register even when no world is loaded.
        registry.addRecipes(BerryMutationCategory.TYPE, BerryMutations.allDisplayRecipes());

        // Flower mutations are read from the client level's recipe data, so they are added only if
        // that level is non-null at registration time; otherwise the flower category gets no
        // recipes in this pass.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            registry.addRecipes(FlowerMutationCategory.TYPE,
                    level.m_7465_().m_44013_(HorticultureRecipes.FLOWER_MUTATION_TYPE.get()));
        }

        if (ModList.get().isLoaded("thaumcraft")) {
            AltarJei.recipes(registry);
        }
    }

    @Override
    public void registerAdvanced(IAdvancedRegistration registry) {
        // The garden crop category gets no recipes in registerRecipes; this typed recipe manager
        // plugin supplies them when JEI looks them up.
        registry.addTypedRecipeManagerPlugin(GardenCropMutationCategory.TYPE, new GardenCropRecipeManagerPlugin());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registry) {
        // The industrial machines are shown as catalysts for Forestry's existing centrifuge and
        // squeezer recipe types rather than for new categories.
        registry.addRecipeCatalyst(CustomBlocks.INDUSTRIAL_CENTRIFUGE.get(), ForestryRecipeType.CENTRIFUGE);
        registry.addRecipeCatalyst(CustomBlocks.INDUSTRIAL_SQUEEZER.get(), ForestryRecipeType.SQUEEZER);
        registry.addRecipeCatalyst(CustomBlocks.CROP_STICKS.get(), GardenCropMutationCategory.TYPE);
        registry.addRecipeCatalyst(FARegistries.BERRY_SAPLING.get(), BerryMutationCategory.TYPE);
        registry.addRecipeCatalyst(FARegistries.FLOWER_SPECIMEN.get(), FlowerMutationCategory.TYPE);

        if (ModList.get().isLoaded("thaumcraft")) {
            AltarJei.catalysts(registry);
        }
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registry) {
        // The arguments are the screen class, then x, y, width and height of the clickable area in
        // screen coordinates, then the recipe type it opens.
        registry.addRecipeClickArea(IndustrialCentrifugeScreen.class, 84, 38, 30, 16, ForestryRecipeType.CENTRIFUGE);
        registry.addRecipeClickArea(IndustrialSqueezerScreen.class, 96, 43, 30, 16, ForestryRecipeType.SQUEEZER);

        if (ModList.get().isLoaded("thaumcraft")) {
            AltarJei.gui(registry);
        }
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registry) {
        // The arguments after the recipe type are recipe slot start, recipe slot count, inventory
        // slot start and inventory slot count, so the centrifuge fills menu slots 0 to 1 from
        // player slots 8 to 43.
        registry.addRecipeTransferHandler(
                IndustrialCentrifugeMenu.class,
                FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get(),
                ForestryRecipeType.CENTRIFUGE,
                0,
                2,
                8,
                36
        );
        // Squeezer transfer fills menu slots 0 to 8 from the 36 player slots starting at menu
        // index 12.
        registry.addRecipeTransferHandler(
                IndustrialSqueezerMenu.class,
                FAMenuTypes.INDUSTRIAL_SQUEEZER.get(),
                ForestryRecipeType.SQUEEZER,
                0,
                9,
                12,
                36
        );
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        IRecipeManager manager = jeiRuntime.getRecipeManager();
        // Hiding needs the live recipe manager, which only exists once the runtime is available,
        // not during registration.
        hideAutomaticMutationCategory(manager, CucumberGenetics.type());
        hideAutomaticMutationCategory(manager, TomatoGenetics.type());
        hideAutomaticMutationCategory(manager, GardenCropGenetics.type());
        hideAutomaticMutationCategory(manager, BerryGenetics.type());
        hideAutomaticMutationCategory(manager, FlowerGenetics.type());
    }

    private static void hideAutomaticMutationCategory(IRecipeManager manager, ISpeciesType<?, ?> type) {
        // The id of the category to hide is the species type's id with "_mutations" appended to
        // its path, so type id x:y gives x:y_mutations.
        ResourceLocation uid = new ResourceLocation(type.id().m_135827_(), type.id().m_135815_() + "_mutations");
        mezz.jei.api.recipe.RecipeType<MutationRecipe> recipeType = manager.getRecipeType(uid, MutationRecipe.class).orElse(null);
        // If JEI has no such recipe type, this returns without hiding anything, so a missing
        // automatic category does not cause a failure.
        if (recipeType == null) {
            return;
        }
        manager.hideRecipeCategory(recipeType);
    }
}
