// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture.genetics;

import forestry.api.genetics.ISpeciesType;

public interface ITreeSpeciesType extends ISpeciesType<ITreeSpecies, ITree> {
}
