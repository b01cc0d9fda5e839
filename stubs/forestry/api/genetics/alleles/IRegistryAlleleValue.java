// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

/** A value that registry alleles name (a species, bee effect or fruit): it declares whether its allele is dominant. */
public interface IRegistryAlleleValue {
    boolean isDominant();
}
