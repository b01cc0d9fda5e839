// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

import com.mojang.authlib.GameProfile;

import forestry.api.genetics.alleles.IKaryotype;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public interface ISpeciesType<S extends ISpecies<I>, I extends IIndividual> {
    ResourceLocation id();

    IKaryotype getKaryotype();

    S getDefaultSpecies();

    /** The species with this id, or null. */
    @Nullable
    S getSpeciesSafe(ResourceLocation id);

    /** The species with this id; throws when none. */
    S getSpecies(ResourceLocation id);

    List<S> getAllSpecies();

    IMutationManager<S> getMutations();

    List<ILifeStage> getLifeStages();

    /** The life stage whose item form the stack is, or null. */
    @Nullable
    ILifeStage getLifeStage(ItemStack stack);

    /** The life stage shown for parent one (0), parent two (1) and the result (2) of a mutation. */
    ILifeStage getTypeForMutation(int position);

    /** A stack of the species' default individual in the stage. */
    default ItemStack createStack(ResourceLocation species, ILifeStage stage) {
        return getSpecies(species).createStack(stage);
    }

    IBreedingTracker getBreedingTracker(LevelAccessor level, @Nullable GameProfile profile);

    boolean isMember(IIndividual individual);

    <T> T cast();
}
