// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.mutations;

import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationManager;
import forestry.api.genetics.ISpecies;

import java.util.ArrayList;
import java.util.List;

public class MutationManager<S extends ISpecies<?>> implements IMutationManager<S> {
    private final List<IMutation<S>> mutations;

    public MutationManager(List<IMutation<S>> mutations) {
        this.mutations = List.copyOf(mutations);
    }

    @Override
    public List<IMutation<S>> getCombinations(ISpecies<?> firstParent, ISpecies<?> secondParent) {
        List<IMutation<S>> result = new ArrayList<>();
        for (IMutation<S> mutation : mutations) {
            if ((mutation.getFirstParent() == firstParent && mutation.getSecondParent() == secondParent)
                    || (mutation.getFirstParent() == secondParent && mutation.getSecondParent() == firstParent)) {
                result.add(mutation);
            }
        }
        return result;
    }

    @Override
    public List<IMutation<S>> getAllMutations() {
        return mutations;
    }
}
