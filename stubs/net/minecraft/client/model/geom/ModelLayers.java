// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.model.geom;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public final class ModelLayers {
    private ModelLayers() {
    }

    /** createBoatModelName: minecraft:boat/<type>#main */
    public static ModelLayerLocation m_171289_(Boat.Type type) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", "boat/" + type.name().toLowerCase(Locale.ROOT)), "main");
    }

    /** createChestBoatModelName: minecraft:chest_boat/<type>#main */
    public static ModelLayerLocation m_233550_(Boat.Type type) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", "chest_boat/" + type.name().toLowerCase(Locale.ROOT)), "main");
    }
}
