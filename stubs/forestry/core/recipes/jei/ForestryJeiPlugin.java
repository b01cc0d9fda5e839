// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.recipes.jei;

import forestry.api.ForestryConstants;
import forestry.api.IForestryApi;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpeciesType;
import forestry.apiculture.compat.MutationRecipe;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Forestry's JEI plugin: a mutation page ("<species type>_mutations") per species type, with the type's mutations. */
@JeiPlugin
public class ForestryJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ForestryConstants.forestry("jei");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // Only a mutation category per species type is registered in this stub, whereas Forestry's
        // real plugin also registers categories for its machines, such as the centrifuge and
        // squeezer.
        for (ISpeciesType<?, ?> type : IForestryApi.INSTANCE.getGeneticManager().getSpeciesTypes()) {
            registration.addRecipeCategories(new MutationCategory(type, registration.getJeiHelpers().getGuiHelper()));
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Only mutation recipes are registered in this stub, whereas Forestry's real plugin also
        // registers the recipes of its machine categories.
        for (ISpeciesType<?, ?> type : IForestryApi.INSTANCE.getGeneticManager().getSpeciesTypes()) {
            registration.addRecipes(MutationCategory.recipeType(type),
                    type.getMutations().getAllMutations().stream().map(mutation -> new MutationRecipe(mutation)).toList());
        }
    }

    /** Parent one, parent two and the result, in the stages the type shows for a mutation. */
    private static final class MutationCategory implements IRecipeCategory<MutationRecipe> {
        private final ISpeciesType<?, ?> type;
        private final IDrawable icon;

        MutationCategory(ISpeciesType<?, ?> type, IGuiHelper gui) {
            this.type = type;
            this.icon = gui.createDrawableItemStack(type.getDefaultSpecies().createStack(type.getTypeForMutation(2)));
        }

        static RecipeType<MutationRecipe> recipeType(ISpeciesType<?, ?> type) {
            return RecipeType.create(type.id().m_135827_(), type.id().m_135815_() + "_mutations", MutationRecipe.class);
        }

        @Override
        public RecipeType<MutationRecipe> getRecipeType() {
            return recipeType(type);
        }

        @Override
        public Component getTitle() {
            return Component.m_237115_("for.jei.mutations." + type.id().m_135815_());
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, MutationRecipe recipe, IFocusGroup focuses) {
            IMutation<?> mutation = recipe.mutation();
            builder.addInputSlot(1, 1).addItemStack(mutation.getFirstParent().createStack(type.getTypeForMutation(0)));
            builder.addInputSlot(50, 1).addItemStack(mutation.getSecondParent().createStack(type.getTypeForMutation(1)));
            builder.addOutputSlot(100, 1).addItemStack(mutation.getResult().createStack(type.getTypeForMutation(2)));
        }
    }
}
