// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

/** The flowers a bee needs near its housing; the flower type alleles name one by id. */
public interface IFlowerType {
}
