// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.genetics.mutations;

import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.IMutationCondition;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Mutation<S extends ISpecies<?>> implements IMutation<S> {
    private final ISpeciesType<S, ?> type;
    private final S firstParent;
    private final S secondParent;
    private final S result;
    private final float chance;
    private final boolean secret;
    private final List<IMutationCondition> conditions;

    public Mutation(ISpeciesType<S, ?> type, S firstParent, S secondParent, S result, float chance, boolean secret, List<IMutationCondition> conditions) {
        this.type = type;
        this.firstParent = firstParent;
        this.secondParent = secondParent;
        this.result = result;
        this.chance = chance;
        this.secret = secret;
        this.conditions = List.copyOf(conditions);
    }

    /** The base chance passed through every condition in turn. */
    public static float getChance(IMutation<?> mutation, Level level, BlockPos pos, IGenome genome, IGenome mate, IClimateProvider climate) {
        float chance = mutation.getChance();
        for (IMutationCondition condition : mutation.getConditions()) {
            chance = condition.modifyChance(level, pos, mutation, genome, mate, climate, chance);
        }
        return chance;
    }

    @Override
    public ISpeciesType<S, ?> getType() {
        return type;
    }

    @Override
    public S getFirstParent() {
        return firstParent;
    }

    @Override
    public S getSecondParent() {
        return secondParent;
    }

    @Override
    public S getResult() {
        return result;
    }

    @Override
    public float getChance() {
        return chance;
    }

    @Override
    public boolean isSecret() {
        return secret;
    }

    @Override
    public List<IMutationCondition> getConditions() {
        return conditions;
    }

    @Override
    public List<Component> getSpecialConditions() {
        return conditions.stream().map(IMutationCondition::getDescription).toList();
    }

    @Override
    public String toString() {
        return firstParent.id() + " + " + secondParent.id() + " -> " + result.id() + " (" + chance + ")";
    }
}
