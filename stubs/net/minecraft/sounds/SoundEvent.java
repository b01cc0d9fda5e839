// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.sounds;

/** A sound, used as a plain value (nothing is played without a client). */
public class SoundEvent {
}
