// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.lepidopterology.genetics;

import forestry.api.genetics.IGenome;
import forestry.api.lepidopterology.genetics.IButterfly;
import forestry.core.genetics.Individual;

public class Butterfly extends Individual<ButterflySpecies, IButterfly, ButterflySpeciesType> implements IButterfly {
    public Butterfly(IGenome genome) {
        super(genome);
    }
}
