// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;

import java.util.function.Consumer;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public interface ISpeciesBuilder<T extends ISpeciesType<S, ?>, S extends ISpecies<?>, B extends ISpeciesBuilder<T, S, B>> {
    B setGenome(Consumer<IGenomeBuilder> action);

    B addMutations(Consumer<IMutationsRegistration> action);

    B setDominant(boolean dominant);

    B setAuthority(String authority);

    B setEscritoireColor(TextColor color);

    B setGlint(boolean glint);

    B setSecret(boolean secret);

    B setComplexity(int complexity);

    ISpeciesFactory<T, S, B> createSpeciesFactory();

    @FunctionalInterface
    interface ISpeciesFactory<T extends ISpeciesType<S, ?>, S extends ISpecies<?>, B extends ISpeciesBuilder<T, S, B>> {
        S create(ResourceLocation id, T type, IGenome defaultGenome, B builder);
    }
}
