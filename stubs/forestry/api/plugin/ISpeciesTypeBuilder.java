// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.genetics.ILifeStage;

import java.util.function.Consumer;

public interface ISpeciesTypeBuilder {
    ISpeciesTypeBuilder setKaryotype(Consumer<IKaryotypeBuilder> action);

    ISpeciesTypeBuilder addStages(ILifeStage... stages);

    ISpeciesTypeBuilder setDefaultStage(ILifeStage stage);
}
