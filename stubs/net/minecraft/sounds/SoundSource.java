// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    PLAYERS
}
