/*
 * Draws a single block state into entity buffers by walking its baked model. For each render layer
 * the model reports, it emits the six face-culled quad lists and then the unculled list with a
 * fixed random seed. Tint colours are sampled at a caller-given position and cached per call by
 * tint index. States whose render shape is not MODEL are passed to the dispatcher instead.
 */
package com.fendaza.forestryadditions.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import java.util.List;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.RenderTypeHelper;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Renders a captured tree block with its baked model and tint colors sampled at a given position.
 * States without a plain model shape fall back to the dispatcher's single-block rendering.
 */
final class ArboretumBlockRenderer {
    private static final Direction[] FACES = Direction.values();
    private final BlockRenderDispatcher blocks;
    private final BlockColors colors;
    /**
     * The random is reseeded to 42 before each model query, so random model variants pick the same
     * quads for every face and every frame.
     */
    private final RandomSource random = RandomSource.create();
    /**
     * Tint cache for one render call; it is cleared at the start because the state and sample
     * position can change between calls.
     */
    private final Int2IntOpenHashMap tints = new Int2IntOpenHashMap();

    ArboretumBlockRenderer(BlockRenderDispatcher blocks, BlockColors colors) {
        this.blocks = blocks;
        this.colors = colors;
    }

    void render(BlockState state, BlockAndTintGetter level, BlockPos samplePos, PoseStack poseStack,
            MultiBufferSource buffers, int light, int overlay) {
        if (state.getRenderShape() != RenderShape.MODEL) {
            blocks.renderSingleBlock(state, poseStack, buffers, light, overlay);
            return;
        }

        BakedModel model = blocks.getBlockModel(state);
        tints.clear();
        random.setSeed(42L);
        for (RenderType layer : model.getRenderTypes(state, random, ModelData.EMPTY)) {
            // Each chunk layer is turned into an entity render type, which lets the quads be
            // written with the light and overlay values passed in.
            VertexConsumer consumer = buffers.getBuffer(RenderTypeHelper.getEntityRenderType(layer, false));
            for (Direction direction : FACES) {
                random.setSeed(42L);
                renderQuads(model.getQuads(state, direction, random, ModelData.EMPTY, layer), state,
                        level, samplePos, poseStack.last(), consumer, light, overlay);
            }
            // A null direction asks the model for its unculled quads, which are emitted after the
            // face lists.
            random.setSeed(42L);
            renderQuads(model.getQuads(state, null, random, ModelData.EMPTY, layer), state, level,
                    samplePos, poseStack.last(), consumer, light, overlay);
        }
    }

    private void renderQuads(List<BakedQuad> quads, BlockState state, BlockAndTintGetter level,
            BlockPos samplePos, PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay) {
        for (BakedQuad quad : quads) {
            // Untinted quads use white, so each colour factor becomes 1.0 and the texture is
            // unchanged.
            int color = 0xFFFFFF;
            if (quad.isTinted()) {
                int tintIndex = quad.getTintIndex();
                // containsKey is needed because get returns 0 for a missing key, and that cannot
                // be told apart from a cached black tint.
                if (!tints.containsKey(tintIndex)) {
                    tints.put(tintIndex, colors.getColor(state, level, samplePos, tintIndex));
                }
                color = tints.get(tintIndex);
            }
            // The packed RGB is split into 0..1 factors; for example, 0x48B518 gives 72/255 ≈
            // 0.28, 181/255 ≈ 0.71 and 24/255 ≈ 0.09, always at alpha 1.
            consumer.putBulkData(pose, quad,
                    ((color >> 16) & 0xFF) / 255.0F,
                    ((color >> 8) & 0xFF) / 255.0F,
                    (color & 0xFF) / 255.0F,
                    1.0F,
                    light,
                    overlay);
        }
    }
}
