/*
 * Wires the thaumaturge compat content into the client. register adds three listeners to the given
 * bus. They attach item tint colours, screens for the hive and collector menus, and the block
 * entity renderer for the vis crystal crop.
 */
package com.fendaza.forestryadditions.compat.thaumaturge.client;

import com.fendaza.forestryadditions.compat.thaumaturge.AspectCollectorMenu;
import com.fendaza.forestryadditions.compat.thaumaturge.FAThaumaturgeCompat;
import com.fendaza.forestryadditions.compat.thaumaturge.MagicHiveMenu;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public final class FAThaumaturgeClient {
    private FAThaumaturgeClient() {}

    /**
     * Each handler runs only when the bus posts its registration event, so this must be called on
     * the bus that fires these events.
     */
    public static void register(IEventBus bus) {
        bus.addListener(FAThaumaturgeClient::registerRenderers);
        bus.addListener(FAThaumaturgeClient::registerScreens);
        bus.addListener(FAThaumaturgeClient::registerItemColors);
    }

    private static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Tint index 0 takes the bee's body colour and any other index its stripe colour. OR-ing
        // 0xFF000000 forces full alpha onto the stored RGB value.
        FAThaumaturgeCompat.MAGIC_COMBS.forEach((bee, item) ->
                event.register((stack, tint) -> 0xFF000000 | (tint == 0 ? bee.bodyColor : bee.stripeColor), item.get()));
        // Pollen colours are fixed ARGB values that already carry full alpha.
        event.register((stack, tint) -> tint == 0 ? 0xFFAB73DA : 0xFFF5D9FF, FAThaumaturgeCompat.THAUM_POLLEN.get());
        event.register((stack, tint) -> tint == 0 ? 0xFF382447 : 0xFFB577DA, FAThaumaturgeCompat.VOID_POLLEN.get());
        // Frames get a single colour for every tint index, again with alpha forced to full.
        FAThaumaturgeCompat.MAGIC_FRAMES.forEach((kind, item) ->
                event.register((stack, tint) -> 0xFF000000 | kind.color, item.get()));
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        // The casts narrow the registered menu type to the concrete menu class each screen
        // constructor takes.
        event.register(FAThaumaturgeCompat.MAGIC_HIVE_MENU.get(), (menu, inventory, title) -> new MagicHiveScreen((MagicHiveMenu) menu, inventory, title));
        event.register(FAThaumaturgeCompat.ASPECT_COLLECTOR_MENU.get(), (menu, inventory, title) -> new AspectCollectorScreen((AspectCollectorMenu) menu, inventory, title));
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference fits the provider shape because the renderer accepts the
        // context and ignores it.
        event.registerBlockEntityRenderer(FAThaumaturgeCompat.VIS_CRYSTAL_CROP_ENTITY.get(), VisCrystalGrowthRenderer::new);
    }
}
