// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.registration;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;

public interface ISubtypeRegistration {
    <B, I> void registerSubtypeInterpreter(IIngredientTypeWithSubtypes<B, I> type, B base,
                                           IIngredientSubtypeInterpreter<I> interpreter);
}
