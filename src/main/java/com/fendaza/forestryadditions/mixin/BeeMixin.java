/*
 * Hooks a Forestry bee's lifecycle to feed mod systems and to rewrite its work checks. New
 * princesses are reported to magical apiculture, each random flower-planting cycle triggers
 * flower-bed pollination, and produced stacks get post-storm products appended. The work check
 * drops rain and sky errors when a greenhouse shelters the housing. Under a garden greenhouse, it
 * replaces Forestry's climate errors with errors judged against the garden's natural climate, plus
 * a too-hot error when the garden reports overheating.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.apiculture.MagicalApicultureHooks;
import com.fendaza.forestryadditions.apiculture.StormBreedingEvents;
import com.fendaza.forestryadditions.horticulture.FlowerPollinationEvents;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.core.ForestryError;
import forestry.api.core.HumidityType;
import forestry.api.core.IError;
import forestry.api.core.TemperatureType;
import forestry.api.core.ToleranceType;
import forestry.api.genetics.ClimateHelper;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.apiculture.genetics.Bee;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Bee.class, remap = false)
public abstract class BeeMixin {
    /**
     * Passes the housing and the princess returned by the original method to the hook; the return
     * value itself is not changed.
     */
    @Inject(method = "spawnPrincess", at = @At("RETURN"), remap = false)
    private void forestryadditions$recordMagicalOffspring(IBeeHousing housing, CallbackInfoReturnable<IBee> cir) {
        MagicalApicultureHooks.princessBorn(housing, cir.getReturnValue());
    }

    @Inject(method = "plantFlowerRandom", at = @At("RETURN"), remap = false)
    private void forestryadditions$crossFlowerBeds(IBeeHousing housing, CallbackInfo ci) {
        FlowerPollinationEvents.onBeeFlowerCycle((IBee) (Object) this, housing);
    }

    @Inject(method = "produceStacks", at = @At("RETURN"), remap = false, cancellable = true)
    private void forestryadditions$addPostStormProducts(IBeeHousing housing, CallbackInfoReturnable<List<ItemStack>> cir) {
        // Copies the returned list so products can be appended without touching the original list,
        // then returns the copy.
        List<ItemStack> products = new ArrayList<>(cir.getReturnValue());
        StormBreedingEvents.appendPostStormProducts(housing, products);
        cir.setReturnValue(products);
    }

    @Inject(method = "getCanWork", at = @At("RETURN"), remap = false, cancellable = true)
    private void forestryadditions$ignoreWeatherErrorsInsideGreenhouse(IBeeHousing housing, CallbackInfoReturnable<Set<IError>> cir) {
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        boolean protectedFromWeather = GreenhouseRainOverride.shouldProtectHousing(housing);
        Set<IError> errors = cir.getReturnValue();
        // A null error set is passed back unchanged.
        if (errors == null) {
            return;
        }

        // The original set is returned as is unless there is a weather error to drop or a garden
        // whose climate must be checked.
        boolean hasWeatherError = protectedFromWeather
                && (errors.contains(ForestryError.IS_RAINING) || errors.contains(ForestryError.NO_SKY));
        if (!hasWeatherError && garden == null) {
            return;
        }

        // Works on a copy, so the set returned by the original method is left unchanged.
        Set<IError> filtered = new HashSet<>(errors);
        if (protectedFromWeather) {
            filtered.remove(ForestryError.IS_RAINING);
            filtered.remove(ForestryError.NO_SKY);
        }
        if (garden != null) {
            // The four climate errors are cleared. After this, the set's climate errors come only
            // from the natural-climate check and the overheating check below.
            filtered.remove(ForestryError.TOO_COLD);
            filtered.remove(ForestryError.TOO_HOT);
            filtered.remove(ForestryError.TOO_ARID);
            filtered.remove(ForestryError.TOO_HUMID);
            forestryadditions$applyNaturalClimateErrors((IBee) (Object) this, garden, filtered);
            // TOO_HOT may come from both the natural check and this check; the set keeps a single
            // entry.
            if (garden.isTooHotForBeeHousing()) {
                filtered.add(ForestryError.TOO_HOT);
            }
        }
        cir.setReturnValue(filtered);
    }

    /**
     * Adds at most one temperature error and one humidity error. The direction comes from enum
     * order. If the species' preferred value has a higher ordinal than the natural value, the
     * climate is too cold or too arid; otherwise it is too hot or too humid. For example, a
     * species preferring a temperature two steps above the garden's natural one, with a tolerance
     * that does not cover the gap, gets TOO_COLD.
     */
    private static void forestryadditions$applyNaturalClimateErrors(IBee bee, GardenGreenhouseModuleBlockEntity garden, Set<IError> errors) {
        IGenome genome = bee.getGenome();
        IBeeSpecies species = bee.getSpecies();

        TemperatureType naturalTemperature = garden.getNaturalTemperature();
        TemperatureType preferredTemperature = species.getTemperature();
        ToleranceType temperatureTolerance = genome.getActiveValue(BeeChromosomes.TEMPERATURE_TOLERANCE);
        if (!ClimateHelper.isWithinLimits(naturalTemperature, preferredTemperature, temperatureTolerance)) {
            errors.add(preferredTemperature.ordinal() > naturalTemperature.ordinal()
                    ? ForestryError.TOO_COLD
                    : ForestryError.TOO_HOT);
        }

        HumidityType naturalHumidity = garden.getNaturalHumidity();
        HumidityType preferredHumidity = species.getHumidity();
        ToleranceType humidityTolerance = genome.getActiveValue(BeeChromosomes.HUMIDITY_TOLERANCE);
        if (!ClimateHelper.isWithinLimits(naturalHumidity, preferredHumidity, humidityTolerance)) {
            errors.add(preferredHumidity.ordinal() > naturalHumidity.ordinal()
                    ? ForestryError.TOO_ARID
                    : ForestryError.TOO_HUMID);
        }
    }
}
