/*
 * Holds the rules for crossbreeding the mod's vegetable crops, and builds the stacks that recipe
 * viewers display for them. A fixed RECIPES table pairs two "family:id" parent keys, as built by
 * key(stack), with a GardenCropCultivar result and a chance. hasRecipe and tryMutation check
 * stacks against that table; tryMutation also rolls against the level's random source and builds
 * the offspring seed. displayRecipes and allDisplayRecipes turn the table and each genetics type's
 * registered mutations into DisplayRecipe entries. focusStacks and sameCultivar resolve a stack to
 * its cultivar so related stacks can be grouped. All state is static and immutable, so calls can
 * come in any order.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public final class CropCrossbreeding {
    /**
     * Used both by the wheat entry in RECIPES, which display and hasRecipe read, and by the
     * dedicated wheat branch in tryMutation, so one constant keeps the two chances equal.
     */
    private static final float WHEAT_MUTATION_CHANCE = 0.05F;
    /**
     * Order matters: tryMutation walks this list and returns on the first entry that both matches
     * and wins its roll. Parent order within an entry does not matter, because Recipe.matches is
     * symmetric. Keys must use the exact "family:id" form that key(stack) produces, or an entry
     * can never match.
     */
    private static final List<Recipe> RECIPES = List.of(
            new Recipe("garden:pea_sugar", "cucumber:ukhazher", GardenCropCultivar.PEA_PREMIUM, 0.04F),
            new Recipe("garden:carrot_nantes", "cucumber:masha", GardenCropCultivar.CARROT_CHANTENAY_ROYAL, 0.04F),
            new Recipe("garden:carrot_chantenay_royal", "tomato:yellow_pear", GardenCropCultivar.CARROT_YELLOWSTONE, 0.04F),
            new Recipe("garden:pepper_rams_horn", "cucumber:ukhazher", GardenCropCultivar.PEPPER_GUTERA, 0.05F),
            new Recipe("garden:wheat_common", "garden:wheat_common", GardenCropCultivar.IMPROVED_WHEAT, WHEAT_MUTATION_CHANCE)
    );

    private CropCrossbreeding() {
    }

    /**
     * Each table entry gets the id "forestryadditions:garden_crop/<result id>". Parent stacks are
     * built with displayProduce, which uses generation 0, and the result is built with generation
     * 1. For example, result id "x" yields "forestryadditions:garden_crop/x".
     */
    public static List<DisplayRecipe> displayRecipes() {
        return RECIPES.stream()
                .map(recipe -> new DisplayRecipe(
                        new ResourceLocation("forestryadditions", "garden_crop/" + recipe.result.id()),
                        displayProduce(recipe.first),
                        displayProduce(recipe.second),
                        displayGardenProduce(recipe.result, 1),
                        recipe.chance
                ))
                .toList();
    }

    /**
     * Table recipes come first, then cucumber, tomato and garden-crop mutations, in that order.
     * List.copyOf returns an unmodifiable list.
     */
    public static List<DisplayRecipe> allDisplayRecipes() {
        List<DisplayRecipe> recipes = new ArrayList<>(displayRecipes());
        recipes.addAll(displayRecipes(CucumberGenetics.type()));
        recipes.addAll(displayRecipes(TomatoGenetics.type()));
        recipes.addAll(displayRecipes(GardenCropGenetics.type()));
        return List.copyOf(recipes);
    }

    /**
     * Builds one DisplayRecipe for each mutation registered on the type, in the order that
     * getAllMutations yields them.
     */
    public static List<DisplayRecipe> displayRecipes(ISpeciesType<?, ?> type) {
        return type.getMutations().getAllMutations()
                .stream()
                .map(CropCrossbreeding::displayRecipe)
                .toList();
    }

    /**
     * The id is built from the path part of each ResourceLocation: type "t", parents "a" and "b"
     * and result "c" give "forestryadditions:vegetable_mutation/t/a_b_to_c". Stages 0, 1 and 2 of
     * getTypeForMutation pick the life stage for the first parent, the second parent and the
     * result.
     */
    private static DisplayRecipe displayRecipe(IMutation<?> mutation) {
        ISpeciesType<?, ?> type = mutation.getType();
        ISpecies<?> firstSpecies = mutation.getFirstParent();
        ISpecies<?> secondSpecies = mutation.getSecondParent();
        ISpecies<?> resultSpecies = mutation.getResult();
        String path = "vegetable_mutation/" + type.id().m_135815_()
                + "/" + firstSpecies.id().m_135815_()
                + "_" + secondSpecies.id().m_135815_()
                + "_to_" + resultSpecies.id().m_135815_();
        return new DisplayRecipe(
                new ResourceLocation("forestryadditions", path),
                mutationDisplayStack(firstSpecies, type.getTypeForMutation(0)),
                mutationDisplayStack(secondSpecies, type.getTypeForMutation(1)),
                mutationDisplayStack(resultSpecies, type.getTypeForMutation(2)),
                mutation.getChance()
        );
    }

    /**
     * Garden-crop species go through displayGardenProduce with generation -1, so the three default
     * cultivars appear as their plain vanilla items. Any other species becomes an analyzed stack
     * at the requested stage.
     */
    private static ItemStack mutationDisplayStack(ISpecies<?> species, ILifeStage lifeStage) {
        if (species instanceof GardenCropSpecies) {
            return displayGardenProduce(GardenCropCultivar.fromSpecies(species.id()), -1);
        }
        return analyzedStack(species, lifeStage);
    }

    /**
     * The individual is analyzed before createStack, so the stack is built from an analyzed
     * individual.
     */
    private static ItemStack analyzedStack(ISpecies<?> species, ILifeStage lifeStage) {
        IIndividual individual = species.createIndividual();
        individual.analyze();
        return individual.createStack(lifeStage);
    }

    /**
     * The split limit of 2 splits only at the first colon, so "tomato:yellow_pear" gives
     * ["tomato", "yellow_pear"]. A key with no colon, or with an unknown family, yields
     * ItemStack.f_41583_. An unknown id falls to that family's byId, which for cucumbers returns
     * OTHELLO.
     */
    private static ItemStack displayProduce(String key) {
        String[] parts = key.split(":", 2);
        if (parts.length != 2) {
            return ItemStack.f_41583_;
        }
        return switch (parts[0]) {
            case "cucumber" -> displayCucumberProduce(CucumberCultivar.byId(parts[1]));
            case "tomato" -> displayTomatoProduce(TomatoCultivar.byId(parts[1]));
            case "garden" -> displayGardenProduce(GardenCropCultivar.byId(parts[1]), 0);
            default -> ItemStack.f_41583_;
        };
    }

    private static ItemStack displayCucumberProduce(CucumberCultivar cultivar) {
        ISpecies<?> species = CucumberData.species(cultivar);
        ItemStack stack = analyzedStack(species, CucumberLifeStage.FRUIT);
        // The stack is applied at generation 0, matching the generation of a parent in
        // displayRecipes.
        return CucumberData.apply(stack, cultivar, 0);
    }

    private static ItemStack displayTomatoProduce(TomatoCultivar cultivar) {
        ISpecies<?> species = TomatoData.species(cultivar);
        ItemStack stack = analyzedStack(species, TomatoLifeStage.FRUIT);
        return TomatoData.apply(stack, cultivar, 0);
    }

    /**
     * DEFAULT_WATERMELON, TRELLIS_PUMPKIN and COMMON_WHEAT return a plain vanilla item with no
     * genetics and ignore generation. IMPROVED_WHEAT is shown at the WHEAT_SEED stage; every other
     * cultivar is shown at its fruit stage. Callers pass generation 0 for parents, 1 for table
     * results and -1 for mutation displays.
     */
    private static ItemStack displayGardenProduce(GardenCropCultivar cultivar, int generation) {
        if (cultivar == GardenCropCultivar.DEFAULT_WATERMELON) {
            return new ItemStack(net.minecraft.world.item.Items.f_42028_);
        }
        if (cultivar == GardenCropCultivar.TRELLIS_PUMPKIN) {
            return new ItemStack(net.minecraft.world.item.Items.f_42046_);
        }
        if (cultivar == GardenCropCultivar.COMMON_WHEAT) {
            return new ItemStack(net.minecraft.world.item.Items.f_42405_);
        }
        GardenCropIndividual individual = (GardenCropIndividual) GardenCropData.species(cultivar).createIndividual();
        individual.analyze();
        GardenCropLifeStage stage = cultivar == GardenCropCultivar.IMPROVED_WHEAT
                ? GardenCropLifeStage.WHEAT_SEED
                : GardenCropLifeStage.fruit(cultivar);
        return GardenCropData.createStack(individual, stage, generation, 1);
    }

    /**
     * Genetic individuals are checked before the vanilla item tests, so a stack that carries a
     * cucumber, tomato or garden individual never reaches the vanilla branches. A stack that
     * matches nothing comes back alone in a one-element list.
     */
    public static List<ItemStack> focusStacks(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        if (individual instanceof CucumberIndividual cucumberIndividual) {
            CucumberSpecies species = (CucumberSpecies) cucumberIndividual.getSpecies();
            return cucumberFocusStacks(CucumberCultivar.fromSpecies(species.id()));
        }
        if (individual instanceof TomatoIndividual tomatoIndividual) {
            TomatoSpecies species = (TomatoSpecies) tomatoIndividual.getSpecies();
            return tomatoFocusStacks(TomatoCultivar.fromSpecies(species.id()));
        }
        if (individual instanceof GardenCropIndividual gardenIndividual) {
            GardenCropSpecies species = (GardenCropSpecies) gardenIndividual.getSpecies();
            return gardenFocusStacks(GardenCropCultivar.fromSpecies(species.id()));
        }
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42028_) || stack.m_150930_(net.minecraft.world.item.Items.f_42578_)) {
            return vanillaGardenFocusStacks(GardenCropCultivar.DEFAULT_WATERMELON,
                    net.minecraft.world.item.Items.f_42028_, net.minecraft.world.item.Items.f_42578_);
        }
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42046_) || stack.m_150930_(net.minecraft.world.item.Items.f_42577_)) {
            return vanillaGardenFocusStacks(GardenCropCultivar.TRELLIS_PUMPKIN,
                    net.minecraft.world.item.Items.f_42046_, net.minecraft.world.item.Items.f_42577_);
        }
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42405_) || stack.m_150930_(net.minecraft.world.item.Items.f_42404_)) {
            return vanillaGardenFocusStacks(GardenCropCultivar.COMMON_WHEAT,
                    net.minecraft.world.item.Items.f_42405_, net.minecraft.world.item.Items.f_42404_);
        }
        return List.of(stack);
    }

    /**
     * Returns false whenever the first stack resolves to no species. Two unresolvable stacks
     * therefore never count as the same cultivar.
     */
    public static boolean sameCultivar(ItemStack first, ItemStack second) {
        ResourceLocation firstSpecies = focusSpecies(first);
        return firstSpecies != null && firstSpecies.equals(focusSpecies(second));
    }

    @Nullable
    private static ResourceLocation focusSpecies(ItemStack stack) {
        // The slice items are tested first and map to no species. They therefore never match
        // anything in sameCultivar, even though their whole-fruit counterparts further down do.
        if (stack.m_150930_(FARegistries.MARBLE_WATERMELON_SLICE.get())
                || stack.m_150930_(FARegistries.MOONLIGHT_WATERMELON_SLICE.get())
                || stack.m_150930_(FARegistries.SUGAR_BABY_WATERMELON_SLICE.get())) {
            return null;
        }
        // cultivarIfPresent may return null when the stack carries no cultivar, so the ternary
        // returns null instead of a species id.
        if (stack.m_150930_(FARegistries.CUCUMBER_SEEDS.get())
                || stack.m_150930_(FARegistries.CUCUMBER.get())
                || stack.m_150930_(FARegistries.VEGETABLE_POLLEN.get())) {
            CucumberCultivar cultivar = CucumberData.cultivarIfPresent(stack);
            return cultivar == null ? null : cultivar.speciesId();
        }
        if (stack.m_150930_(FARegistries.TOMATO_SEEDS.get())
                || stack.m_150930_(FARegistries.TOMATO.get())
                || stack.m_150930_(FARegistries.TOMATO_POLLEN.get())) {
            TomatoCultivar cultivar = TomatoData.cultivarIfPresent(stack);
            return cultivar == null ? null : cultivar.speciesId();
        }
        if (GardenCropData.isGardenSeed(stack)
                || stack.m_150930_(FARegistries.GARDEN_CROP.get())
                || stack.m_150930_(FARegistries.GARDEN_CROP_POLLEN.get())) {
            GardenCropCultivar cultivar = GardenCropData.cultivarIfPresent(stack);
            return cultivar == null ? null : cultivar.speciesId();
        }
        if (stack.m_150930_(FARegistries.MARBLE_WATERMELON.get())) {
            return GardenCropCultivar.WATERMELON_MARBLE.speciesId();
        }
        if (stack.m_150930_(FARegistries.MOONLIGHT_WATERMELON.get())) {
            return GardenCropCultivar.WATERMELON_MOONLIGHT.speciesId();
        }
        if (stack.m_150930_(FARegistries.SUGAR_BABY_WATERMELON.get())) {
            return GardenCropCultivar.WATERMELON_SUGAR_BABY.speciesId();
        }
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42028_)
                || stack.m_150930_(net.minecraft.world.item.Items.f_42578_)) {
            return GardenCropCultivar.DEFAULT_WATERMELON.speciesId();
        }
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42046_)
                || stack.m_150930_(net.minecraft.world.item.Items.f_42577_)) {
            return GardenCropCultivar.TRELLIS_PUMPKIN.speciesId();
        }
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42405_)
                || stack.m_150930_(net.minecraft.world.item.Items.f_42404_)) {
            return GardenCropCultivar.COMMON_WHEAT.speciesId();
        }
        return null;
    }

    /**
     * Adds one stack per CucumberLifeStage value, in enum order, each at generation -1 with a
     * count of 1. The capacity of 3 only sizes the list; it does not limit it.
     */
    private static List<ItemStack> cucumberFocusStacks(CucumberCultivar cultivar) {
        CucumberIndividual individual = (CucumberIndividual) CucumberData.species(cultivar).createIndividual();
        individual.analyze();
        List<ItemStack> stacks = new ArrayList<>(3);
        for (CucumberLifeStage stage : CucumberLifeStage.values()) {
            stacks.add(CucumberData.createStack(individual, stage, -1, 1));
        }
        return stacks;
    }

    private static List<ItemStack> tomatoFocusStacks(TomatoCultivar cultivar) {
        TomatoIndividual individual = (TomatoIndividual) TomatoData.species(cultivar).createIndividual();
        individual.analyze();
        List<ItemStack> stacks = new ArrayList<>(3);
        for (TomatoLifeStage stage : TomatoLifeStage.values()) {
            stacks.add(TomatoData.createStack(individual, stage, -1, 1));
        }
        return stacks;
    }

    private static List<ItemStack> gardenFocusStacks(GardenCropCultivar cultivar) {
        GardenCropIndividual individual = (GardenCropIndividual) GardenCropData.species(cultivar).createIndividual();
        individual.analyze();
        List<ItemStack> stacks = new ArrayList<>(3);
        // Adds three stacks in a fixed order: seed, fruit, then pollen. vanillaGardenFocusStacks
        // appends its items after these.
        stacks.add(GardenCropData.createStack(individual, GardenCropLifeStage.seed(cultivar), -1, 1));
        stacks.add(GardenCropData.createStack(individual, GardenCropLifeStage.fruit(cultivar), -1, 1));
        stacks.add(GardenCropData.createStack(individual, GardenCropLifeStage.POLLEN, -1, 1));
        return stacks;
    }

    /**
     * Produces five stacks: the three garden stacks for the cultivar, then the vanilla fruit item
     * and the vanilla seed item.
     */
    private static List<ItemStack> vanillaGardenFocusStacks(GardenCropCultivar cultivar, net.minecraft.world.item.Item fruit,
                                                            net.minecraft.world.item.Item seed) {
        List<ItemStack> stacks = new ArrayList<>(gardenFocusStacks(cultivar));
        stacks.add(new ItemStack(fruit));
        stacks.add(new ItemStack(seed));
        return stacks;
    }

    /**
     * Only seed and pollen items produce a key; fruit items such as FARegistries.CUCUMBER fall
     * through to "". For example, cucumber seeds whose cultivar id is "masha" give
     * "cucumber:masha", which matches the MASHA parent in RECIPES.
     */
    public static String key(ItemStack stack) {
        if (stack.m_150930_(FARegistries.CUCUMBER_SEEDS.get()) || stack.m_150930_(FARegistries.VEGETABLE_POLLEN.get())) {
            return "cucumber:" + CucumberData.cultivar(stack).id();
        }
        if (stack.m_150930_(FARegistries.TOMATO_SEEDS.get()) || stack.m_150930_(FARegistries.TOMATO_POLLEN.get())) {
            return "tomato:" + TomatoData.cultivar(stack).id();
        }
        if (stack.m_150930_(FARegistries.PEA_SEEDS.get())
                || stack.m_150930_(FARegistries.CARROT_SEEDS.get())
                || stack.m_150930_(FARegistries.PEPPER_SEEDS.get())
                || stack.m_150930_(FARegistries.GENETIC_MELON_SEEDS.get())
                || stack.m_150930_(FARegistries.IMPROVED_WHEAT_SEEDS.get())
                || stack.m_150930_(FARegistries.GARDEN_CROP_POLLEN.get())) {
            return "garden:" + GardenCropData.cultivar(stack).id();
        }
        return "";
    }

    /**
     * An empty first key returns false straight away. An empty second key can never match, because
     * every key in RECIPES is non-empty.
     */
    public static boolean hasRecipe(ItemStack first, ItemStack second) {
        String firstKey = key(first);
        String secondKey = key(second);
        return !firstKey.isEmpty() && RECIPES.stream().anyMatch(recipe -> recipe.matches(firstKey, secondKey));
    }

    public static ItemStack tryMutation(ServerLevel level, ItemStack first, ItemStack second) {
        String firstKey = key(first);
        String secondKey = key(second);
        // When both stacks carry garden-crop individuals, only the common-wheat self-cross is
        // possible. Any other garden pair returns ItemStack.f_41583_ without consulting RECIPES.
        if (GardenCropData.individual(first) != null && GardenCropData.individual(second) != null) {
            if ("garden:wheat_common".equals(firstKey) && firstKey.equals(secondKey)
                    && level.f_46441_.m_188501_() < WHEAT_MUTATION_CHANCE) {
                // The child is one generation past the older parent: parent generations 2 and 0
                // give 3.
                int generation = Math.max(generation(first), generation(second)) + 1;
                return GardenCropData.offspringSeed(GardenCropCultivar.IMPROVED_WHEAT, generation, 1, first, second, level.f_46441_);
            }
            return ItemStack.f_41583_;
        }
        for (Recipe recipe : RECIPES) {
            // A random value is drawn only for entries that match. Each matching entry rolls
            // independently, and the first success wins.
            if (recipe.matches(firstKey, secondKey) && level.f_46441_.m_188501_() < recipe.chance) {
                int generation = Math.max(generation(first), generation(second)) + 1;
                return GardenCropData.offspringSeed(recipe.result, generation, 1, first, second, level.f_46441_);
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Values below zero are clamped to 0, so a stack built at generation -1 counts as generation
     * 0. Any item that is not a cucumber or tomato seed or pollen is read through GardenCropData.
     */
    private static int generation(ItemStack stack) {
        if (stack.m_150930_(FARegistries.CUCUMBER_SEEDS.get()) || stack.m_150930_(FARegistries.VEGETABLE_POLLEN.get())) {
            return Math.max(0, CucumberData.generation(stack));
        }
        if (stack.m_150930_(FARegistries.TOMATO_SEEDS.get()) || stack.m_150930_(FARegistries.TOMATO_POLLEN.get())) {
            return Math.max(0, TomatoData.generation(stack));
        }
        return Math.max(0, GardenCropData.generation(stack));
    }

    /**
     * Carries a chance on the same scale as the roll in tryMutation, such as 0.04 for the pea
     * entry.
     */
    public record DisplayRecipe(ResourceLocation id, ItemStack first, ItemStack second, ItemStack result, float chance) {
    }

    private record Recipe(String first, String second, GardenCropCultivar result, float chance) {
        /**
         * Symmetric: the entry ("garden:pea_sugar", "cucumber:ukhazher") matches those two keys in
         * either order.
         */
        boolean matches(String firstKey, String secondKey) {
            return first.equals(firstKey) && second.equals(secondKey) || first.equals(secondKey) && second.equals(firstKey);
        }
    }
}
