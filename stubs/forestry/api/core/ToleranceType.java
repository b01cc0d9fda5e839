// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.core;

/** How many climate steps above and below its preferred climate an organism tolerates. */
public enum ToleranceType {
    NONE(0, 0), BOTH_1(1, 1), BOTH_2(2, 2), BOTH_3(3, 3), UP_1(1, 0), DOWN_1(0, 1), DOWN_2(0, 2);

    public final int up;
    public final int down;

    ToleranceType(int up, int down) {
        this.up = up;
        this.down = down;
    }
}
