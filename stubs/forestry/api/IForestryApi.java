// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api;

import forestry.api.apiculture.IHiveManager;
import forestry.api.climate.IClimateManager;
import forestry.api.genetics.IGeneticManager;
import forestry.api.genetics.alleles.IAlleleManager;
import forestry.api.genetics.pollen.IPollenManager;
import forestry.apiimpl.ForestryApi;

public interface IForestryApi {
    IForestryApi INSTANCE = new ForestryApi();

    IAlleleManager getAlleleManager();

    IGeneticManager getGeneticManager();

    IClimateManager getClimateManager();

    IHiveManager getHiveManager();

    IPollenManager getPollenManager();
}
