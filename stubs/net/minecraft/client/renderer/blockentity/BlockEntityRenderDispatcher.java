// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Builds the registered renderer of each block entity type on first use and draws a block entity through it. */
public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final BlockEntityRendererProvider.Context context;
    private Level level;
    private Camera camera;

    public BlockEntityRenderDispatcher(Font font, EntityModelSet modelSet) {
        this.context = new BlockEntityRendererProvider.Context(modelSet, font);
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.m_58903_();
        return (BlockEntityRenderer<E>) renderers.computeIfAbsent(type, key -> {
            BlockEntityRendererProvider<?> provider = BlockEntityRenderers.getProvider(key);
            return provider == null ? null : provider.m_173570_(context);
        });
    }

    /** prepare: the level and camera of the frame being drawn */
    public void m_173564_(Level level, Camera camera, HitResult hitResult) {
        this.level = level;
        this.camera = camera;
    }

    /** render: the block entity where it stands as seen from the camera, lit by the level's light there */
    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer == null) return;
        BlockPos pos = blockEntity.m_58899_();
        Vec3 eye = camera.m_90583_();
        poseStack.m_85836_();
        poseStack.m_85837_(pos.m_123341_() - eye.f_82479_, pos.m_123342_() - eye.f_82480_, pos.m_123343_() - eye.f_82481_);
        renderer.m_6922_(blockEntity, partialTick, poseStack, bufferSource, LevelRenderer.m_109541_(level, pos), OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    /** renderItem: draws the block entity as an item, with partial tick 0; false without a renderer */
    public <E extends BlockEntity> boolean m_112272_(E blockEntity, PoseStack poseStack, MultiBufferSource bufferSource,
                                                     int packedLight, int packedOverlay) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer == null) return false;
        renderer.m_6922_(blockEntity, 0F, poseStack, bufferSource, packedLight, packedOverlay);
        return true;
    }
}
