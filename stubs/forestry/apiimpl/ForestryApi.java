// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiimpl;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IHiveManager;
import forestry.api.climate.IClimateManager;
import forestry.api.genetics.IGeneticManager;
import forestry.api.genetics.alleles.IAlleleManager;
import forestry.api.genetics.pollen.IPollenManager;
import forestry.core.climate.ForestryClimateManager;
import forestry.core.genetics.alleles.AlleleManager;

/** Holds the managers; PluginManager.registerPlugins fills the genetic, hive and pollen ones. */
public class ForestryApi implements IForestryApi {
    private final GeneticManager geneticManager = new GeneticManager();
    private final ForestryClimateManager climateManager = new ForestryClimateManager();
    private final HiveManager hiveManager = new HiveManager();
    private final PollenManager pollenManager = new PollenManager();

    @Override
    public IAlleleManager getAlleleManager() {
        return AlleleManager.INSTANCE;
    }

    @Override
    public GeneticManager getGeneticManager() {
        return geneticManager;
    }

    @Override
    public IClimateManager getClimateManager() {
        return climateManager;
    }

    @Override
    public HiveManager getHiveManager() {
        return hiveManager;
    }

    @Override
    public PollenManager getPollenManager() {
        return pollenManager;
    }
}
