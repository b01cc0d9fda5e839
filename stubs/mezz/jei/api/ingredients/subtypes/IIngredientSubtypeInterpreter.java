// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.ingredients.subtypes;

/** Gives the subtype id of an ingredient; "" means no subtype. */
@FunctionalInterface
public interface IIngredientSubtypeInterpreter<T> {
    String apply(T ingredient, UidContext context);
}
