// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

public interface IValueAllele<V> extends IAllele {
    V value();
}
