// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public class EntitySelector {
    /** Every entity that is not a spectator. */
    public static final Predicate<Entity> f_20408_ = entity -> !entity.m_5833_();
}
