/*
 * Constructs the mod: it registers the common config, hands the mod event bus to each registry
 * holder and to the recipe and setup code so they can attach their listeners, and adds its own
 * common-setup listener. Thaumcraft compat and its separate config file are added only when that
 * mod is already listed as loaded, and the colour, layer, renderer and screen listeners only when
 * running on the client. Network registration and Forestry wood registration are not done here but
 * queued as work from common setup, which is posted after the registry events.
 */
package com.fendaza.forestryadditions;

import com.fendaza.forestryadditions.compat.ForestryWoodRegistration;
import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.MagicHiveConfig;
import com.fendaza.forestryadditions.core.FAClientEvents;
import com.fendaza.forestryadditions.core.FACommonSetup;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FAFluids;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.HorticultureRecipes;
import com.fendaza.forestryadditions.horticulture.ProduceIngredient;
import com.fendaza.forestryadditions.network.FANetwork;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FABlockEntities;
import com.fendaza.forestryadditions.registry.FAEntities;
import com.fendaza.forestryadditions.registry.FAFeatures;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ForestryAdditions.MOD_ID)
public class ForestryAdditions {
    public static final String MOD_ID = "forestryadditions";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public ForestryAdditions() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The main config is registered under the default file name for the mod.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FAConfig.SPEC);

        CustomBlocks.register(modBus);
        FARegistries.register(modBus);
        FAFluids.register(modBus);
        FABlockEntities.register(modBus);
        FAMenuTypes.register(modBus);
        FAEntities.register(modBus);
        FAFeatures.register(modBus);
        HorticultureRecipes.register(modBus);
        ProduceIngredient.register();

        FACommonSetup.register(modBus);
        modBus.addListener(this::commonSetup);

        // Checked once in the constructor, so thaumcraft must already be listed in ModList when
        // the mod is constructed.
        if (ModList.get().isLoaded("thaumcraft")) {
            FAThaumcraftCompat.register(modBus);
            // The magic hive settings get their own file name, so they stay separate from the main
            // common config.
            ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MagicHiveConfig.SPEC, "forestryadditions-magic-hive.toml");
        }

        // Client listeners are added only on the client, so a dedicated server never registers
        // them.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.addListener(FAClientEvents::registerBlockColors);
            modBus.addListener(FAClientEvents::registerItemColors);
            modBus.addListener(FAClientEvents::registerLayerDefinitions);
            modBus.addListener(FAClientEvents::registerEntityRenderers);
            modBus.addListener(FAClientEvents::registerScreens);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // The queued work runs after the common setup event has been posted rather than inside
        // this listener, with network registration before wood registration.
        event.enqueueWork(() -> {
            FANetwork.register();
            ForestryWoodRegistration.init();
        });
    }
}
