// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative building: blocks and items are not used up. */
    public boolean f_35937_;
    /** Host-facing: whether the player may change blocks (false in adventure mode). */
    public boolean mayBuild = true;
}
