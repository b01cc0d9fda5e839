// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.advanced.ISimpleRecipeManagerPlugin;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * A small working JEI: it is every registration, the runtime, the recipe manager and the helpers at
 * once, and records what a plugin registers. Use: {@code StandInJei jei = new StandInJei(); jei.load(plugin);}
 * then read the categories, recipes, catalysts, click areas, transfer handlers, subtypes and hidden types.
 */
public final class StandInJei implements ISubtypeRegistration, IRecipeCategoryRegistration, IRecipeRegistration,
        IAdvancedRegistration, IRecipeCatalystRegistration, IGuiHandlerRegistration, IRecipeTransferRegistration,
        IJeiRuntime, IRecipeManager, IJeiHelpers, IGuiHelper {

    /** A texture region (texture != null) or a 16x16 item icon (item != null). */
    public record Drawable(ResourceLocation texture, int u, int v, int width, int height, ItemStack item)
            implements IDrawable {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }

    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {
    }

    public record TransferHandler(Class<?> containerClass, MenuType<?> menuType, RecipeType<?> recipeType,
                                  int recipeSlotStart, int recipeSlotCount, int inventorySlotStart,
                                  int inventorySlotCount) {
    }

    private final Map<Object, IIngredientSubtypeInterpreter<?>> subtypes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
    private final Map<RecipeType<?>, ISimpleRecipeManagerPlugin<?>> managerPlugins = new HashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();
    private final List<ClickArea> clickAreas = new ArrayList<>();
    private final List<TransferHandler> transferHandlers = new ArrayList<>();
    private final Set<RecipeType<?>> hidden = new LinkedHashSet<>();

    /** Runs the plugin's registration methods in JEI's order, then hands it the runtime. */
    public void load(IModPlugin plugin) {
        // Only these eight hooks run, once each, for this one plugin. JEI also calls others, such
        // as the fluid subtype, ingredient and vanilla category extension hooks, and it runs each
        // step for every plugin before the next step.
        plugin.registerItemSubtypes(this);
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeTransferHandlers(this);
        plugin.registerRecipeCatalysts(this);
        plugin.registerGuiHandlers(this);
        plugin.registerAdvanced(this);
        plugin.onRuntimeAvailable(this);
    }

    // ---- registrations ----

    @Override
    public <B, I> void registerSubtypeInterpreter(IIngredientTypeWithSubtypes<B, I> type, B base,
                                                  IIngredientSubtypeInterpreter<I> interpreter) {
        // The ingredient type argument is ignored and interpreters are keyed by base alone,
        // whereas JEI keeps them per ingredient type. A later interpreter for the same base
        // replaces the earlier one.
        subtypes.put(base, interpreter);
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            if (categories.putIfAbsent(category.getRecipeType(), category) != null) {
                throw new IllegalArgumentException("Duplicate recipe category " + category.getRecipeType());
            }
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> more) {
        recipes.computeIfAbsent(recipeType, key -> new ArrayList<>()).addAll(more);
    }

    @Override
    public <T> void addTypedRecipeManagerPlugin(RecipeType<T> recipeType, ISimpleRecipeManagerPlugin<T> plugin) {
        // A second plugin for the same recipe type replaces the first, whereas JEI keeps every
        // plugin it is given.
        managerPlugins.put(recipeType, plugin);
    }

    @Override
    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, key -> new ArrayList<>()).add(catalyst);
        }
    }

    @Override
    public void addRecipeCatalyst(ItemLike catalyst, RecipeType<?>... recipeTypes) {
        addRecipeCatalyst(new ItemStack(catalyst), recipeTypes);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y,
                                                                          int width, int height, RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(
            Class<? extends C> containerClass, MenuType<C> menuType, RecipeType<R> recipeType,
            int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
        transferHandlers.add(new TransferHandler(containerClass, menuType, recipeType, recipeSlotStart,
                recipeSlotCount, inventorySlotStart, inventorySlotCount));
    }

    // ---- runtime and recipe manager ----

    @Override
    public IRecipeManager getRecipeManager() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<RecipeType<T>> getRecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        for (RecipeType<?> type : categories.keySet()) {
            if (type.getUid().equals(uid) && recipeClass.isAssignableFrom(type.getRecipeClass())) {
                return Optional.of((RecipeType<T>) type);
            }
        }
        return Optional.empty();
    }

    @Override
    public void hideRecipeCategory(RecipeType<?> recipeType) {
        // The type is only recorded: getCategories, getCategory and getRecipes still return a
        // hidden type's entries, unlike JEI, whose category lookups leave hidden categories out by
        // default.
        hidden.add(recipeType);
    }

    // ---- helpers ----

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        // Only the region is recorded and nothing is drawn, unlike JEI, whose drawable renders the
        // texture.
        return new Drawable(texture, u, v, width, height, null);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new Drawable(null, 0, 0, 16, 16, stack);
    }

    @Override
    public IDrawable createDrawableItemLike(ItemLike itemLike) {
        return createDrawableItemStack(new ItemStack(itemLike));
    }

    // ---- what a host reads back ----

    public List<IRecipeCategory<?>> getCategories() {
        return new ArrayList<>(categories.values());
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> type) {
        return (IRecipeCategory<T>) categories.get(type);
    }

    /** Registered recipes plus those of the type's recipe manager plugin. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        List<T> all = new ArrayList<>((List<T>) recipes.getOrDefault(type, List.of()));
        ISimpleRecipeManagerPlugin<T> plugin = getRecipeManagerPlugin(type);
        if (plugin != null) all.addAll(plugin.getAllRecipes());
        return all;
    }

    @SuppressWarnings("unchecked")
    public <T> ISimpleRecipeManagerPlugin<T> getRecipeManagerPlugin(RecipeType<T> type) {
        return (ISimpleRecipeManagerPlugin<T>) managerPlugins.get(type);
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type, List.of());
    }

    public List<ClickArea> getClickAreas() {
        return clickAreas;
    }

    public List<TransferHandler> getTransferHandlers() {
        return transferHandlers;
    }

    public Set<RecipeType<?>> getHiddenRecipeTypes() {
        return hidden;
    }

    /** The subtype id the registered interpreter gives for the stack's item, or "" without one. */
    @SuppressWarnings("unchecked")
    public String getSubtype(ItemStack stack, UidContext context) {
        IIngredientSubtypeInterpreter<ItemStack> interpreter =
                (IIngredientSubtypeInterpreter<ItemStack>) subtypes.get(stack.m_41720_());
        return interpreter == null ? "" : interpreter.apply(stack, context);
    }

    /** Lets the category lay out one recipe (slots and extras) and returns what it added. */
    public <T> RecipeLayout layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = getCategory(type);
        RecipeLayout layout = new RecipeLayout();
        // The layout itself is passed as the focus group, where JEI passes the focuses of the
        // player's current lookup.
        category.setRecipe(layout, recipe, layout);
        category.createRecipeExtras(layout, recipe, layout);
        return layout;
    }
}
