// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** Client side swings (SUCCESS), server side only consumes (CONSUME). */
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
