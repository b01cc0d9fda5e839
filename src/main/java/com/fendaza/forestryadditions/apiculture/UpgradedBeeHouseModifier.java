/*
 * Fixed bee modifier for the upgraded house. It scales production speed down to 0.1875 times (2.0
 * becomes 0.375), divides aging by three, and triples pollination. Mutation chance and genetic
 * decay are zero regardless of input.
 */
package com.fendaza.forestryadditions.apiculture;

import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;

public class UpgradedBeeHouseModifier implements IBeeModifier {
    @Override
    public float modifyProductionSpeed(IGenome genome, float speed) {
        return 0.1875F * speed;
    }

    @Override
    public float modifyMutationChance(IGenome genome, IGenome mate, IMutation<IBeeSpecies> mutation, float currentChance) {
        return 0.0F;
    }

    public float modifyAging(IGenome genome, IGenome mate, float aging) {
        return aging / 3.0F;
    }

    public float modifyPollination(IGenome genome, float pollination) {
        return pollination * 3.0F;
    }

    @Override
    public float modifyGeneticDecay(IGenome genome, float decay) {
        return 0.0F;
    }
}
