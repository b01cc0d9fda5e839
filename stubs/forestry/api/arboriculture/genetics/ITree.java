// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture.genetics;

import forestry.api.genetics.IIndividual;

public interface ITree extends IIndividual {
    @Override
    ITreeSpecies getSpecies();
}
