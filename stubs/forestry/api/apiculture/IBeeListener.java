// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

public interface IBeeListener {
    /** Frames and other equipment wear by this amount. */
    default void wearOutEquipment(int amount) {
    }
}
