// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.ingredients;

/** An ingredient type I whose subtypes are split per base object B (for item stacks: per item). */
public interface IIngredientTypeWithSubtypes<B, I> {
    Class<? extends I> getIngredientClass();

    B getBase(I ingredient);
}
