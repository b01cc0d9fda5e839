// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model;

import java.util.List;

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

    /** parts: the root, with its children */
    @Override
    public Iterable<ModelPart> m_6195_() {
        return List.of(root);
    }
}
