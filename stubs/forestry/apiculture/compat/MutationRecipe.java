// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.compat;

import forestry.api.genetics.IMutation;

/** A mutation shown as a JEI recipe. */
public record MutationRecipe(IMutation<?> mutation) {
}
