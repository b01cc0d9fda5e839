// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.ingredients;

/** An ingredient type I whose subtypes are told apart per base object B (for item stacks: per item). */
public interface IIngredientTypeWithSubtypes<B, I> {
}
