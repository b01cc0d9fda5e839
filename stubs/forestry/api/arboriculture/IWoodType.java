// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture;

public interface IWoodType {
}
