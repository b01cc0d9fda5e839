// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

/** When a bee works: by day, or at any time of day. */
public enum BeeActivityType {
    DIURNAL, METATURNAL
}
