// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

/** Decides whether a bee is jubilant (content) in its housing. */
public interface IBeeJubilance {
}
