// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import java.util.List;

public interface IMutationManager<S extends ISpecies<?>> {
    /** Mutations whose parents are these two species, in either order. */
    List<IMutation<S>> getCombinations(ISpecies<?> firstParent, ISpecies<?> secondParent);

    List<IMutation<S>> getAllMutations();
}
