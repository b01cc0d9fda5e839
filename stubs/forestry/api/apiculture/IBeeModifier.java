// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;

import net.minecraft.core.Vec3i;

/** Changes a housing (or frame, or alveary part) makes to its bees; the defaults change nothing. */
public interface IBeeModifier {
    default Vec3i modifyTerritory(IGenome genome, Vec3i currentModifier) {
        return currentModifier;
    }

    default float modifyMutationChance(IGenome genome, IGenome mate, IMutation<IBeeSpecies> mutation, float currentChance) {
        return currentChance;
    }

    default float modifyAging(IGenome genome, IGenome mate, float currentAging) {
        return currentAging;
    }

    default float modifyProductionSpeed(IGenome genome, float currentSpeed) {
        return currentSpeed;
    }

    default float modifyPollination(IGenome genome, float currentPollination) {
        return currentPollination;
    }

    default float modifyGeneticDecay(IGenome genome, float currentDecay) {
        return currentDecay;
    }
}
