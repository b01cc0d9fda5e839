// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.damagesource;

/** A cause of damage; the stand-in's hurt paths need no more than that a hit came. */
public class DamageSource {
}
