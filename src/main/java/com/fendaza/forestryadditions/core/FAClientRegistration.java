/*
 * Supplies client-side registrations to a Forestry client registration callback. accept takes a
 * helper from IForestryClientApi and gives seven bumble bee species custom drone, princess and
 * queen models. It then binds an analyzer plugin to each of five genetics type ids. Last, it walks
 * every FATreeDefinition to set that species' leaf sprite, leaf tint and sapling models. The only
 * shared state is the three model locations; everything else is built inside accept and nothing is
 * kept between calls.
 */
package com.fendaza.forestryadditions.core;

import com.fendaza.forestryadditions.compat.FATreeDefinition;
import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.horticulture.FlowerAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.berries.BerryAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.berries.BerryGenetics;
import com.fendaza.forestryadditions.horticulture.crops.CucumberAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.crops.CucumberGenetics;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropGenetics;
import com.fendaza.forestryadditions.horticulture.crops.TomatoAnalyzerPlugin;
import com.fendaza.forestryadditions.horticulture.crops.TomatoGenetics;

import forestry.api.ForestryConstants;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.client.IForestryClientApi;
import forestry.api.client.arboriculture.ILeafTint;
import forestry.api.client.plugin.IClientHelper;
import forestry.api.client.plugin.IClientRegistration;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public class FAClientRegistration implements Consumer<IClientRegistration> {
    /**
     * All seven bumble species share these three models, one per life stage, so changing one here
     * changes it for every one of them.
     */
    private static final ResourceLocation BUMBLE_DRONE_MODEL = ForestryConstants.forestry("item/bee_drone_cube");
    private static final ResourceLocation BUMBLE_PRINCESS_MODEL = ForestryConstants.forestry("item/bee_princess_cube");
    private static final ResourceLocation BUMBLE_QUEEN_MODEL = ForestryConstants.forestry("item/bee_queen_cube");

    @Override
    public void accept(IClientRegistration client) {
        IClientHelper helper = IForestryClientApi.INSTANCE.getHelper();
        // A single no-tint object is created before the loop and handed to every tree species,
        // rather than a new one per species.
        ILeafTint noTint = helper.createNoneTint();

        registerBumbleBeeModels(client);
        client.setAnalyzerPlugin(FlowerGenetics.TYPE_ID, new FlowerAnalyzerPlugin());
        client.setAnalyzerPlugin(BerryGenetics.TYPE_ID, new BerryAnalyzerPlugin());
        client.setAnalyzerPlugin(CucumberGenetics.TYPE_ID, new CucumberAnalyzerPlugin());
        client.setAnalyzerPlugin(TomatoGenetics.TYPE_ID, new TomatoAnalyzerPlugin());
        client.setAnalyzerPlugin(GardenCropGenetics.TYPE_ID, new GardenCropAnalyzerPlugin());

        // id() names resources in the forestryadditions namespace, while speciesId() is the key
        // each setting is stored under. For an id such as "maple", the sprite is
        // forestryadditions:maple and the sapling models are forestryadditions:block/maple_sapling
        // and forestryadditions:item/maple_sapling, so resource files must exist under exactly
        // those names.
        for (FATreeDefinition definition : FATreeDefinition.values()) {
            ResourceLocation spriteId = new ResourceLocation("forestryadditions", definition.id());
            client.setLeafSprite(definition.speciesId(), helper.createLeafSprite(spriteId));
            client.setLeafTint(definition.speciesId(), noTint);
            client.setSaplingModel(
                    definition.speciesId(),
                    new ResourceLocation("forestryadditions", "block/" + definition.id() + "_sapling"),
                    new ResourceLocation("forestryadditions", "item/" + definition.id() + "_sapling"));
        }
    }

    /**
     * Lists the seven bumble species one by one, so a new bumble species needs its own line here
     * to get the shared models.
     */
    private static void registerBumbleBeeModels(IClientRegistration client) {
        registerBumbleBeeModel(client, GeneticsRegistration.BUMBLE_MEADOWS);
        registerBumbleBeeModel(client, GeneticsRegistration.BUMBLE_FOREST);
        registerBumbleBeeModel(client, GeneticsRegistration.BUMBLE_COMMON);
        registerBumbleBeeModel(client, GeneticsRegistration.BUMBLE_CULTIVATED);
        registerBumbleBeeModel(client, GeneticsRegistration.BUMBLE_NOBLE);
        registerBumbleBeeModel(client, GeneticsRegistration.BUMBLE_MAJESTIC);
        registerBumbleBeeModel(client, GeneticsRegistration.BUMBLE_IMPERIAL);
    }

    /**
     * Gives one species the shared model for each of the three life stages, so every species costs
     * exactly three setCustomBeeModel calls.
     */
    private static void registerBumbleBeeModel(IClientRegistration client, ResourceLocation speciesId) {
        client.setCustomBeeModel(speciesId, BeeLifeStage.DRONE, BUMBLE_DRONE_MODEL);
        client.setCustomBeeModel(speciesId, BeeLifeStage.PRINCESS, BUMBLE_PRINCESS_MODEL);
        client.setCustomBeeModel(speciesId, BeeLifeStage.QUEEN, BUMBLE_QUEEN_MODEL);
    }
}
