/*
 * Draws the item form of an industrial machine by rendering a single block entity that is created
 * once in the constructor. The kind passed in decides whether that entity is a centrifuge or a
 * squeezer. Both are built from their block's default state turned to face south and placed at the
 * fixed BlockPos.f_121853_ position. Each item draw hands this same entity, with the caller's
 * pose, buffers, light and overlay, to the renderer object taken from the Minecraft instance, the
 * same one given to the superclass.
 */
package com.fendaza.forestryadditions.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fendaza.forestryadditions.items.IndustrialMachineBlockItem;
import com.fendaza.forestryadditions.machines.IndustrialCentrifugeBlockEntity;
import com.fendaza.forestryadditions.machines.IndustrialSqueezerBlockEntity;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class IndustrialMachineItemRenderer extends BlockEntityWithoutLevelRenderer {
    private final BlockEntity tile;

    public IndustrialMachineItemRenderer(IndustrialMachineBlockItem.Kind kind) {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
        this.tile = createTile(kind);
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // The stack and display context play no part, so every stack of one kind is drawn from the
        // same entity.
        Minecraft.m_91087_().m_167982_().m_112272_(tile, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Only CENTRIFUGE is tested, so every other kind yields a squeezer.
     */
    private static BlockEntity createTile(IndustrialMachineBlockItem.Kind kind) {
        if (kind == IndustrialMachineBlockItem.Kind.CENTRIFUGE) {
            BlockState state = CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_49966_()
                    .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH);
            return new IndustrialCentrifugeBlockEntity(BlockPos.f_121853_, state);
        }

        BlockState state = CustomBlocks.INDUSTRIAL_SQUEEZER.get().m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH);
        return new IndustrialSqueezerBlockEntity(BlockPos.f_121853_, state);
    }
}
