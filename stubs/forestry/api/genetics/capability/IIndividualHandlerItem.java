// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.capability;

import forestry.api.IForestryApi;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpeciesType;
import forestry.core.utils.SpeciesUtil;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

/** The individual an item stack carries (read from the stack's tag) and the life stage of the item. */
public interface IIndividualHandlerItem {
    IIndividual getIndividual();

    ILifeStage getStage();

    /** The handler of a stack holding an individual of a registered species type, or null. */
    @Nullable
    static IIndividualHandlerItem get(ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        for (ISpeciesType<?, ?> type : IForestryApi.INSTANCE.getGeneticManager().getSpeciesTypes()) {
            ILifeStage stage = type.getLifeStage(stack);
            if (stage == null) {
                continue;
            }
            IIndividual found = SpeciesUtil.deserializeIndividual(type, SpeciesUtil.readFromStack(stack));
            if (found == null) {
                // An item of the type whose stack holds no genome (yet) carries no individual.
                return null;
            }
            return new IIndividualHandlerItem() {
                @Override
                public IIndividual getIndividual() {
                    return found;
                }

                @Override
                public ILifeStage getStage() {
                    return stage;
                }
            };
        }
        return null;
    }

    @Nullable
    static IIndividual getIndividual(ItemStack stack) {
        IIndividualHandlerItem handler = get(stack);
        return handler == null ? null : handler.getIndividual();
    }

    static boolean filter(ItemStack stack, Predicate<IIndividual> filter) {
        IIndividual individual = getIndividual(stack);
        return individual != null && filter.test(individual);
    }
}
