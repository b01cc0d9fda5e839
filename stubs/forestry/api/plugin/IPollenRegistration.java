// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.genetics.pollen.IPollenType;

public interface IPollenRegistration {
    void registerPollenType(IPollenType<?> type);
}
