/*
 * Block item for the industrial machines that renders through a custom item renderer on the
 * client, with the Kind given at construction choosing which machine the renderer draws.
 */
package com.fendaza.forestryadditions.items;

import com.fendaza.forestryadditions.client.render.IndustrialMachineItemRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class IndustrialMachineBlockItem extends BlockItem {
    /**
     * Passed to the renderer so one item class can serve both machines.
     */
    private final Kind kind;

    public IndustrialMachineBlockItem(Block block, Item.Properties properties, Kind kind) {
        super(block, properties);
        this.kind = kind;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private IndustrialMachineItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on first request and then reused for every later call.
                if (renderer == null) {
                    renderer = new IndustrialMachineItemRenderer(kind);
                }
                return renderer;
            }
        });
    }

    public enum Kind {
        CENTRIFUGE,
        SQUEEZER
    }
}
