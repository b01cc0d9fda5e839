// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.genetics;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.core.ForestryError;
import forestry.api.core.IError;
import forestry.api.genetics.ClimateHelper;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.core.genetics.Individual;
import forestry.core.genetics.mutations.Mutation;
import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Vec3i;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Bee extends Individual<IBeeSpecies, IBee, IBeeSpeciesType> implements IBee {
    private int generation;

    public Bee(IGenome genome) {
        super(genome);
    }

    public Bee(IGenome genome, @Nullable IGenome mate, boolean analyzed, int generation) {
        super(genome, Optional.ofNullable(mate), analyzed);
        this.generation = generation;
    }

    @Override
    public int getGeneration() {
        return generation;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    @Override
    public IBee copy() {
        Bee copy = new Bee(genome, mate, analyzed, generation);
        return copy;
    }

    /** The area the bee works in: its territory allele, changed by the housing's modifiers. */
    public static Vec3i getParticleArea(IGenome genome, IBeeHousing housing) {
        Vec3i territory = genome.getActiveValue(BeeChromosomes.TERRITORY);
        return new forestry.apiculture.BeeHousingModifier(housing).modifyTerritory(genome, territory);
    }

    /**
     * The queen's flowering step, once a work cycle: Forestry's bees plant a flower of their flower
     * type in their territory. The stand-in holds no flower types, so nothing is planted here.
     */
    public void plantFlowerRandom(IBeeHousing housing) {
    }

    /** The reasons this bee cannot work in the housing now (empty when it can). */
    public Set<IError> getCanWork(IBeeHousing housing) {
        Set<IError> errors = new HashSet<>();
        Level level = housing.getWorldObj();
        IBeeSpecies species = getSpecies();
        if (!ClimateHelper.isWithinLimits(housing.temperature(), species.getTemperature(), genome.getActiveValue(BeeChromosomes.TEMPERATURE_TOLERANCE))) {
            errors.add(species.getTemperature().ordinal() > housing.temperature().ordinal() ? ForestryError.TOO_COLD : ForestryError.TOO_HOT);
        }
        if (!ClimateHelper.isWithinLimits(housing.humidity(), species.getHumidity(), genome.getActiveValue(BeeChromosomes.HUMIDITY_TOLERANCE))) {
            errors.add(species.getHumidity().ordinal() > housing.humidity().ordinal() ? ForestryError.TOO_ARID : ForestryError.TOO_HUMID);
        }
        if (housing.isRaining() && !genome.getActiveValue(BeeChromosomes.TOLERATES_RAIN)) {
            errors.add(ForestryError.IS_RAINING);
        }
        if (!housing.canBlockSeeTheSky() && !genome.getActiveValue(BeeChromosomes.CAVE_DWELLING)) {
            errors.add(ForestryError.NO_SKY);
        }
        if (level != null && genome.getActiveValue(BeeChromosomes.ACTIVITY) == forestry.api.apiculture.BeeActivityType.DIURNAL && !level.m_46461_()) {
            errors.add(ForestryError.NOT_DAY);
        }
        return errors;
    }

    /** Products of one work cycle: each product and specialty rolls its chance times the speed. */
    public List<ItemStack> produceStacks(IBeeHousing housing) {
        List<ItemStack> stacks = new ArrayList<>();
        Level level = housing.getWorldObj();
        if (level == null) {
            return stacks;
        }
        float speed = new forestry.apiculture.BeeHousingModifier(housing).modifyProductionSpeed(genome, genome.getActiveValue(BeeChromosomes.SPEED));
        BeeSpecies species = (BeeSpecies) getSpecies();
        roll(level, species.getProducts(), speed, stacks);
        roll(level, species.getSpecialties(), speed, stacks);
        return stacks;
    }

    private static void roll(Level level, Map<ItemStack, Float> chances, float speed, List<ItemStack> into) {
        chances.forEach((stack, chance) -> {
            if (level.f_46441_.m_188501_() < chance * speed) {
                into.add(stack.m_41777_());
            }
        });
    }

    /** The princess bred from this queen and her mate (mutations are tried at the housing), or null when unmated. */
    @Nullable
    public IBee spawnPrincess(IBeeHousing housing) {
        if (mate == null || housing.getWorldObj() == null) {
            return null;
        }
        Level level = housing.getWorldObj();
        IBee princess = SpeciesUtil.createOffspring(level.f_46441_, genome, mate,
                (first, second) -> SpeciesUtil.mutateSpecies(level, housing.getCoordinates(), housing.getOwner(), first, second, BeeChromosomes.SPECIES,
                        (mutation, mutationLevel, pos, one, two, climate) -> {
                            float chance = Mutation.getChance(mutation, mutationLevel, pos, one, two, housing);
                            return new forestry.apiculture.BeeHousingModifier(housing).modifyMutationChance(one, two, mutation, chance);
                        }),
                offspring -> new Bee(offspring, null, false, generation + 1));
        return princess;
    }

    /** Drones bred from this queen and her mate: as many as the fertility allele says. */
    public List<IBee> spawnDrones(IBeeHousing housing) {
        List<IBee> drones = new ArrayList<>();
        if (mate == null || housing.getWorldObj() == null) {
            return drones;
        }
        Level level = housing.getWorldObj();
        int fertility = genome.getActiveValue(BeeChromosomes.FERTILITY);
        for (int i = 0; i < fertility; i++) {
            drones.add(SpeciesUtil.createOffspring(level.f_46441_, genome, mate, (first, second) -> null, offspring -> new Bee(offspring)));
        }
        return drones;
    }
}
