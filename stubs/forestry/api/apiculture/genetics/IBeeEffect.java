// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture.genetics;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.IRegistryAlleleValue;

public interface IBeeEffect extends IRegistryAlleleValue {
    IEffectData doEffect(IGenome genome, IEffectData storedData, IBeeHousing housing);
}
