// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture.genetics;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.ISpecies;

public interface IBeeSpecies extends ISpecies<IBee> {
    int getBody();

    int getStripes();

    int getOutline();

    TemperatureType getTemperature();

    HumidityType getHumidity();
}
