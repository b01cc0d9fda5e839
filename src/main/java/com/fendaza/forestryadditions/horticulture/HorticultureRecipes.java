/*
 * Registers one recipe type and three recipe serializers under the "forestryadditions" namespace
 * through two DeferredRegisters. The public RegistryObject fields are bound only after
 * register(bus) has attached both registers to the mod event bus, so that call has to happen
 * during mod setup, before anything reads these fields.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.horticulture.crops.CucumberSeedsRecipe;
import com.fendaza.forestryadditions.horticulture.crops.TomatoSeedsRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class HorticultureRecipes {
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "forestryadditions");
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "forestryadditions");

    public static final RegistryObject<RecipeSerializer<FlowerMutationRecipe>> FLOWER_MUTATION_SERIALIZER = SERIALIZERS.register("flower_mutation", FlowerMutationRecipe.Serializer::new);
    /**
     * The anonymous type carries no logic; toString returns the same id it is registered under, so
     * logs and debug output show a readable name.
     */
    public static final RegistryObject<RecipeType<FlowerMutationRecipe>> FLOWER_MUTATION_TYPE = TYPES.register("flower_mutation", () -> new RecipeType<>() {
        @Override
        public String toString() {
            return "forestryadditions:flower_mutation";
        }
    });

    /**
     * The seed recipes need no extra serialized data, so SimpleCraftingRecipeSerializer builds
     * each one from its constructor reference.
     */
    public static final RegistryObject<RecipeSerializer<CucumberSeedsRecipe>> CUCUMBER_SEEDS_SERIALIZER = SERIALIZERS.register("cucumber_seeds", () -> new SimpleCraftingRecipeSerializer<>(CucumberSeedsRecipe::new));
    public static final RegistryObject<RecipeSerializer<TomatoSeedsRecipe>> TOMATO_SEEDS_SERIALIZER = SERIALIZERS.register("tomato_seeds", () -> new SimpleCraftingRecipeSerializer<>(TomatoSeedsRecipe::new));

    private HorticultureRecipes() {
    }

    /**
     * Both registers must be attached; skipping either leaves its RegistryObjects unbound.
     */
    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
        TYPES.register(bus);
    }
}
