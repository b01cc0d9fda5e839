// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;

import net.minecraft.core.Vec3i;

/** All modifiers of a housing combined: each one in turn changes the value. */
public class BeeHousingModifier implements IBeeModifier {
    private final IBeeHousing beeHousing;

    public BeeHousingModifier(IBeeHousing beeHousing) {
        this.beeHousing = beeHousing;
    }

    @Override
    public Vec3i modifyTerritory(IGenome genome, Vec3i currentModifier) {
        Vec3i value = currentModifier;
        for (IBeeModifier modifier : beeHousing.getBeeModifiers()) {
            value = modifier.modifyTerritory(genome, value);
        }
        return value;
    }

    @Override
    public float modifyMutationChance(IGenome genome, IGenome mate, IMutation<IBeeSpecies> mutation, float currentChance) {
        float value = currentChance;
        for (IBeeModifier modifier : beeHousing.getBeeModifiers()) {
            value = modifier.modifyMutationChance(genome, mate, mutation, value);
        }
        return value;
    }

    @Override
    public float modifyAging(IGenome genome, IGenome mate, float currentAging) {
        float value = currentAging;
        for (IBeeModifier modifier : beeHousing.getBeeModifiers()) {
            value = modifier.modifyAging(genome, mate, value);
        }
        return value;
    }

    @Override
    public float modifyProductionSpeed(IGenome genome, float currentSpeed) {
        float value = currentSpeed;
        for (IBeeModifier modifier : beeHousing.getBeeModifiers()) {
            value = modifier.modifyProductionSpeed(genome, value);
        }
        return value;
    }

    @Override
    public float modifyPollination(IGenome genome, float currentPollination) {
        float value = currentPollination;
        for (IBeeModifier modifier : beeHousing.getBeeModifiers()) {
            value = modifier.modifyPollination(genome, value);
        }
        return value;
    }

    @Override
    public float modifyGeneticDecay(IGenome genome, float currentDecay) {
        float value = currentDecay;
        for (IBeeModifier modifier : beeHousing.getBeeModifiers()) {
            value = modifier.modifyGeneticDecay(genome, value);
        }
        return value;
    }
}
