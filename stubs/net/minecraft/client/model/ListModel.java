// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** A model drawn as a list of parts. */
public abstract class ListModel<E extends Entity> {
}
