// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics;

public interface IBreedingTracker {
    void registerSpecies(ISpecies<?> species);

    void registerBirth(ISpecies<?> species);

    void registerMutation(IMutation<?> mutation);
}
