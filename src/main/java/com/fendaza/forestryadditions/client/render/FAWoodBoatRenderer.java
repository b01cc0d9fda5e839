/*
 * Renders mod wood boats and chest boats with one shared model and a texture chosen per boat from
 * its wood id. The constructor builds the model once from the oak boat or oak chest-boat layer,
 * depending on the chest flag, so every wood uses oak geometry. getModelWithLocation then pairs
 * that model with a texture path built from the folder and the wood id.
 */
package com.fendaza.forestryadditions.client.render;

import com.mojang.datafixers.util.Pair;
import com.fendaza.forestryadditions.entity.FAWoodBoat;
import com.fendaza.forestryadditions.entity.FAWoodChestBoat;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ChestBoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public class FAWoodBoatRenderer extends BoatRenderer {

    private final ListModel<Boat> model;
    private final boolean chest;

    public FAWoodBoatRenderer(EntityRendererProvider.Context context, boolean chest) {
        super(context, chest);
        this.chest = chest;
        this.model = chest
                ? new ChestBoatModel(context.m_174023_(ModelLayers.m_233550_(Boat.Type.OAK)))
                : new BoatModel(context.m_174023_(ModelLayers.m_171289_(Boat.Type.OAK)));
    }

    @Override
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        // Any boat that is neither mod type falls back to the seiba texture.
        String woodId = "seiba";
        if (boat instanceof FAWoodBoat woodBoat) {
            woodId = woodBoat.getWoodId();
        } else if (boat instanceof FAWoodChestBoat chestBoat) {
            woodId = chestBoat.getWoodId();
        }

        // For example, a chest boat with wood id x resolves to textures/entity/chest_boat/x.png in
        // the forestryadditions namespace.
        String folder = chest ? "chest_boat" : "boat";
        return Pair.of(
                new ResourceLocation("forestryadditions", "textures/entity/" + folder + "/" + woodId + ".png"),
                model
        );
    }
}
