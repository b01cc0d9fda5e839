// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.vehicle.Boat;

/** Boat model over its baked root part. */
public class BoatModel extends ListModel<Boat> {
    private final ModelPart root;

    public BoatModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }
}
