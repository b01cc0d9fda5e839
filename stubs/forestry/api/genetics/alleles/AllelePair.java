// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.alleles;

public record AllelePair<A extends IAllele>(A active, A inactive) {
    public static <A extends IAllele> AllelePair<A> create(A active, A inactive) {
        return new AllelePair<>(active, inactive);
    }

    public boolean isSameAlleles() {
        return active.equals(inactive);
    }
}
