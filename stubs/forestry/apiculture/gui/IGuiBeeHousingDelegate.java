// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.gui;

import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.IErrorLogicSource;

/** What the bee housing screen shows: hint key, bee progress, climate and errors. */
public interface IGuiBeeHousingDelegate extends IClimateProvider, IErrorLogicSource {
    String getHintKey();

    IBeekeepingLogic getBeekeepingLogic();
}
