// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.entity;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.ListModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/** Boat renderer; subclasses say which texture and model a boat uses. */
public abstract class BoatRenderer extends EntityRenderer<Boat> {
    public BoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context);
    }

    /** Forge: the texture and model for this boat */
    public abstract Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat);
}
