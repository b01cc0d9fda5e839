/*
 * Hooks the Thaumcraft compatibility content into the client. register attaches three listeners to
 * the given mod bus: tint handlers for combs, pollens and frames, screen factories for the hive
 * and aspect collector menus, and the renderer for the crystal crop block entity. Each listener
 * runs only when its event is posted, so register must be called before those events fire.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.client;

import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class FAThaumcraftClient {
    private FAThaumcraftClient() {}

    public static void register(IEventBus bus) {
        bus.addListener(FAThaumcraftClient::registerRenderers);
        bus.addListener(FAThaumcraftClient::registerScreens);
        bus.addListener(FAThaumcraftClient::registerItemColors);
    }

    private static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Tint layer 0 takes the bee's body color and every other layer takes its stripe color;
        // ORing with 0xff000000 makes the result fully opaque.
        FAThaumcraftCompat.MAGIC_COMBS.forEach((bee, item) ->
                event.register((stack, tint) -> 0xff000000
                        | (tint == 0 ? bee.bodyColor : bee.stripeColor), item.get()));
        // Fixed two-tone pollen colors: one for layer 0 and one for every other layer.
        event.register((stack, tint) -> tint == 0 ? 0xffab73da : 0xfff5d9ff,
                FAThaumcraftCompat.THAUM_POLLEN.get());
        event.register((stack, tint) -> tint == 0 ? 0xff382447 : 0xffb577da,
                FAThaumcraftCompat.VOID_POLLEN.get());
        // Each frame kind gets a single opaque color on all layers.
        FAThaumcraftCompat.MAGIC_FRAMES.forEach((kind, item) ->
                event.register((stack, tint) -> 0xff000000 | kind.color, item.get()));
    }

    private static void registerScreens(FMLClientSetupEvent event) {
        // enqueueWork defers screen registration to the main thread rather than running it during
        // parallel setup.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(FAThaumcraftCompat.MAGIC_HIVE_MENU.get(),
                    (menu, inventory, title) -> new MagicHiveScreen(menu, inventory, title));
            MenuScreens.m_96206_(FAThaumcraftCompat.ASPECT_COLLECTOR_MENU.get(),
                    (menu, inventory, title) -> new AspectCollectorScreen(menu, inventory, title));
        });
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The crystal crop's growth is drawn by this renderer, which is bound to the entity type.
        event.registerBlockEntityRenderer(
                FAThaumcraftCompat.VIS_CRYSTAL_CROP_ENTITY.get(),
                VisCrystalGrowthRenderer::new
        );
    }
}
