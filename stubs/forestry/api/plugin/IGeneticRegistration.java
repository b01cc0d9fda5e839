// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.alleles.IKaryotype;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public interface IGeneticRegistration {
    ISpeciesTypeBuilder registerSpeciesType(ResourceLocation id, ISpeciesTypeFactory factory);

    /** Defines a taxon under its parent taxon. */
    void defineTaxon(String parent, String name);

    void defineTaxon(String parent, String name, Consumer<ITaxonBuilder> action);

    @FunctionalInterface
    interface ISpeciesTypeFactory {
        ISpeciesType<?, ?> create(IKaryotype karyotype, ISpeciesTypeBuilder builder);
    }

    interface ITaxonBuilder {
        void defineSubTaxon(String name);
    }
}
