// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture;

import forestry.api.apiculture.IBeeModifier;
import forestry.api.genetics.IGenome;

import net.minecraft.core.Vec3i;

/** The alveary's own modifier: its large structure doubles the bees' territory. */
public class AlvearyBeeModifier implements IBeeModifier {
    @Override
    public Vec3i modifyTerritory(IGenome genome, Vec3i currentModifier) {
        return new Vec3i(currentModifier.m_123341_() * 2, currentModifier.m_123342_() * 2, currentModifier.m_123343_() * 2);
    }
}
