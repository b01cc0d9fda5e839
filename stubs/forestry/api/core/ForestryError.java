// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.core;

public enum ForestryError implements IError {
    NO_QUEEN, IS_RAINING, NO_SKY, TOO_COLD, TOO_HOT, TOO_ARID, TOO_HUMID, NOT_DAY, NOT_NIGHT, NO_SPACE, NO_DRONE
}
