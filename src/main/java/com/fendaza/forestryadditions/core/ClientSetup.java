/*
 * Client-only subscriber on the mod event bus whose block color handler event method takes the
 * event and registers nothing.
 */
package com.fendaza.forestryadditions.core;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forestryadditions", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {
    @SubscribeEvent
    public static void registerColors(RegisterColorHandlersEvent.Block event) {
    }
}
