// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.genetics.effects;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;

/** A bee effect that does nothing; subclasses override doEffect. */
public class DummyBeeEffect implements IBeeEffect {
    private final boolean dominant;

    public DummyBeeEffect(boolean dominant) {
        this.dominant = dominant;
    }

    public boolean isDominant() {
        return dominant;
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData storedData, IBeeHousing housing) {
        return storedData;
    }
}
