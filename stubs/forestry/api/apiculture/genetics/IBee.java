// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture.genetics;

import forestry.api.genetics.IIndividual;

public interface IBee extends IIndividual {
    @Override
    IBeeSpecies getSpecies();

    @Override
    IBeeSpeciesType getType();

    @Override
    IBee copyWithGenome(forestry.api.genetics.IGenome genome);

    /** How many generations the line has been bred in captivity. */
    int getGeneration();
}
