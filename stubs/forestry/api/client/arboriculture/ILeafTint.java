// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.client.arboriculture;

/** Colour of leaves; the none tint leaves the sprite colours as they are. */
public interface ILeafTint {
    int get();
}
