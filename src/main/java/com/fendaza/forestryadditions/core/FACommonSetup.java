/*
 * Hooks a common-setup listener that runs only when the forestry mod is loaded. On the queued
 * work, it forces forestry.arboriculture.ForestryWoodType to load and fails setup with a
 * RuntimeException if that class is missing.
 */
package com.fendaza.forestryadditions.core;

import com.fendaza.forestryadditions.ForestryAdditions;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public final class FACommonSetup {
    private FACommonSetup() {
    }

    /**
     * Must be given the mod event bus, because FMLCommonSetupEvent is fired there and the listener
     * would otherwise never run.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(FACommonSetup::onCommonSetup);
    }

    private static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            if (!ModList.get().isLoaded("forestry")) return;
            try {
                // Class.forName also initializes the class, so its static setup runs at this point
                // rather than at its first use.
                Class.forName("forestry.arboriculture.ForestryWoodType");
                System.out.println("[FA] Injecting in ForestryWoodType method");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("[FA] ForestryWoodType not found", e);
            }
            ForestryAdditions.LOGGER.info("[FA] ForestyWoodType method accepted");
        });
    }
}
