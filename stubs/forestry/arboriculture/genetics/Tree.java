// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.genetics;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.arboriculture.genetics.ITree;
import forestry.api.arboriculture.genetics.ITreeSpecies;
import forestry.api.arboriculture.genetics.ITreeSpeciesType;
import forestry.api.genetics.IGenome;
import forestry.core.genetics.Individual;

public class Tree extends Individual<ITreeSpecies, ITree, ITreeSpeciesType> implements ITree, ITreeGenData {
    public Tree(IGenome genome) {
        super(genome);
    }
}
