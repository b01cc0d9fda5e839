// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.ingredients;

@FunctionalInterface
public interface ITypedIngredient<T> {
    T getIngredient();
}
