/*
 * Scales each bee's production, mutation, aging and pollination by the controller's current mode
 * and energy profile, and reports environment overrides from the controller's modules. Every
 * method reads the controller at call time and keeps no state of its own, so a mode or profile
 * change takes effect on the next call.
 */
package com.fendaza.forestryadditions.apiculture;

import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.core.genetics.IGenome;
import forestry.api.core.genetics.IMutation;

/** Applies the controller's mode, energy profile and upgrade modules to the bees in each chamber. */
final class IndustrialApiaryModifier implements IBeeModifier {
	private final IndustrialApiaryControllerBlockEntity controller;

	IndustrialApiaryModifier(IndustrialApiaryControllerBlockEntity controller) {
		this.controller = controller;
	}

	@Override
	public float modifyProductionSpeed(IGenome genome, float speed) {
		// The switch expression has no default, so it covers exactly the three Mode constants and
		// adding a constant would not compile until it is handled. For example, speed 1.0 in
		// BREEDING with a profile multiplier of 2 gives 1.0 × 0.5 × 2 = 1.0.
		float modeMultiplier = switch (controller.getMode()) {
			case PRODUCTION -> 4.0F;
			case BREEDING -> 0.5F;
			case BROOD -> 0.25F;
		};
		return speed * modeMultiplier * controller.getEnergyProfile().productionMultiplier();
	}

	@Override
	public float modifyMutationChance(IGenome genome, IGenome mate, IMutation<IBeeSpecies> mutation, float chance) {
		float modeMultiplier = controller.getMode() == IndustrialApiaryControllerBlockEntity.Mode.BREEDING ? 2.5F : 1.0F;
		// Chances are fractions, as is the profile bonus, and the total is capped at 1, e.g.
		// 0.3 × 2.5 + 0.1 = 0.85.
		return Math.min(1.0F, chance * modeMultiplier + controller.getEnergyProfile().mutationBonus());
	}

	public float modifyAging(IGenome genome, IGenome mate, float aging) {
		// Brood mode triples the aging value, and every other mode passes it through unchanged.
		return controller.getMode() == IndustrialApiaryControllerBlockEntity.Mode.BROOD ? aging * 3.0F : aging;
	}

	public float modifyPollination(IGenome genome, float pollination) {
		float modeMultiplier = controller.getMode() == IndustrialApiaryControllerBlockEntity.Mode.PRODUCTION ? 2.0F : 1.0F;
		// The profile bonus is added to 1 rather than multiplied in raw, e.g. a bonus of 0.5 in
		// PRODUCTION gives pollination × 2 × 1.5, three times the input.
		return pollination * modeMultiplier * (1.0F + controller.getEnergyProfile().pollinationBonus());
	}

	@Override
	public float modifyGeneticDecay(IGenome genome, float decay) {
		// The incoming decay is ignored and zero is returned in every mode.
		return 0.0F;
	}

	/**
	 * Module 2 drives the sealed, flower and climate overrides together, and module 1 drives
	 * sunlight and always-active; the number is handed unchanged to the controller.
	 */
	public boolean isSealed() {
		return controller.hasModule(2);
	}

	public boolean isSunlightSimulated() {
		return controller.hasModule(1);
	}

	public boolean isAlwaysActive(IGenome genome) {
		return controller.hasModule(1);
	}

	public boolean providesFlowers() {
		return controller.hasModule(2);
	}

	public boolean isClimateFullyTolerant() {
		return controller.hasModule(2);
	}
}
