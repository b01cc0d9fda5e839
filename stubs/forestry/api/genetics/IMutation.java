// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface IMutation<S extends ISpecies<?>> {
    ISpeciesType<S, ?> getType();

    S getFirstParent();

    S getSecondParent();

    S getResult();

    float getChance();

    boolean isSecret();

    List<IMutationCondition> getConditions();

    /** The descriptions of the conditions. */
    List<Component> getSpecialConditions();
}
