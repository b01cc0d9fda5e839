package com.fendaza.forestryadditions.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.fendaza.forestryadditions.arboriculture.IndustrialArboretumBlockEntity;

import forestry.api.arboriculture.genetics.ITree;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class IndustrialArboretumRenderer implements BlockEntityRenderer<IndustrialArboretumBlockEntity> {
    private static final int SHAPE_CACHE_SIZE = 32;

    private final ArboretumBlockRenderer blocks;
    private final ItemRenderer items;
    /**
     * Passing true as the third argument orders entries by access, so each get moves a hit to the
     * end. After each put, removeEldestEntry drops the least recently used shape once the map
     * holds 33 entries.
     */
    private final Map<String, ForestryTreeShape> shapeCache = new LinkedHashMap<>(
            16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(
                Map.Entry<String, ForestryTreeShape> eldest) {
            return size() > SHAPE_CACHE_SIZE;
        }
    };

    public IndustrialArboretumRenderer(BlockEntityRendererProvider.Context context) {
        blocks = new ArboretumBlockRenderer(context.getBlockRenderDispatcher(),
                Minecraft.getInstance().getBlockColors());
        items = context.getItemRenderer();
    }

    @Override
    public void render(IndustrialArboretumBlockEntity arboretum,
                       float partialTick,
                       PoseStack poseStack,
                       MultiBufferSource buffers,
                       int packedLight,
                       int packedOverlay) {
        ItemStack sapling = arboretum.getVisualSapling();
        // An invalid structure, an empty sapling or a missing level draws nothing at all, not even
        // the sapling.
        if (!arboretum.isStructureValid()
                || sapling.isEmpty()
                || arboretum.getLevel() == null) {
            return;
        }

        Direction back = arboretum.getFacing().getOpposite();
        Direction right = arboretum.getFacing().getClockWise();
        float sideOffset = arboretum.getStructureCenterSideOffset();
        // Example: facing north gives back = south (stepZ +1) and right = east (stepX +1). With
        // sideOffset 0 this yields centerX 0.5 and centerZ 3.0, relative to the controller's block
        // corner.
        double centerX = 0.5 + back.getStepX() * 2.5
                + right.getStepX() * sideOffset;
        double centerZ = 0.5 + back.getStepZ() * 2.5
                + right.getStepZ() * sideOffset;
        float growth = arboretum.getVisualGrowth();
        // While harvesting, or while output is blocked, the tree is shown fully grown whatever the
        // stored growth value is.
        if (arboretum.getPhase() == IndustrialArboretumBlockEntity.Phase.HARVESTING
                || arboretum.getPhase() == IndustrialArboretumBlockEntity.Phase.OUTPUT_BLOCKED) {
            growth = 1.0f;
        }
        int light = chamberLight(arboretum, back, packedLight);

        if (growth < 0.12f) {
            renderSapling(arboretum, sapling, centerX, centerZ, partialTick,
                    poseStack, buffers, light, packedOverlay);
            return;
        }

        // Remaps growth 0.12..1 to 0..1, then applies smoothstep. Example: growth 0.56 gives
        // development 0.5 and eased 0.5. Growth 0.34 gives development 0.25 and eased 0.15625.
        float development = Math.min(1.0F, (growth - 0.12F) / 0.88F);
        float eased = development * development * (3.0F - 2.0F * development);
        ITree tree = arboretum.getVisualTree();
        // With no tree, the EMPTY shape sends rendering to the fallback drawing below.
        ForestryTreeShape shape = tree == null ? ForestryTreeShape.EMPTY
                : getShape(arboretum, sapling, tree, back, right, sideOffset);
        // Block colours are taken three blocks back, the rounded side offset across, and two up,
        // matching the light sample row.
        BlockPos tintPos = arboretum.getBlockPos()
                .relative(back, 3)
                .relative(right, Math.round(sideOffset))
                .above(2);

        if (!shape.isEmpty()) {
            renderTreeShape(shape, arboretum.getLevel(), tintPos, centerX,
                    centerZ, eased, poseStack, buffers, light, packedOverlay);
            return;
        }

        renderFallback(arboretum.getVisualLogState(),
                arboretum.getVisualLeavesState(), arboretum.getLevel(),
                tintPos, centerX, centerZ, eased, poseStack, buffers, light,
                packedOverlay);
    }

    private ForestryTreeShape getShape(IndustrialArboretumBlockEntity arboretum,
                                       ItemStack sapling,
                                       ITree tree,
                                       Direction back,
                                       Direction right,
                                       float sideOffset) {
        // The key joins the sapling's registry id, the species path and the hash of the stack's
        // components. Saplings differing only in component data are therefore captured separately.
        String key = BuiltInRegistries.ITEM.getKey(sapling.getItem()) + ":"
                + arboretum.getVisualSpeciesPath() + ":"
                + sapling.getComponents().hashCode();
        ForestryTreeShape cached = shapeCache.get(key);
        if (cached != null) {
            return cached;
        }
        // Capture starts one block above the controller row, one block lower than the tint
        // position.
        BlockPos origin = arboretum.getBlockPos()
                .relative(back, 3)
                .relative(right, Math.round(sideOffset))
                .above();
        // The key's hash is passed to capture, so equal keys always produce the same call
        // arguments apart from the level.
        ForestryTreeShape generated = ForestryTreeShape.capture(tree,
                arboretum.getLevel(), origin, key.hashCode());
        shapeCache.put(key, generated);
        return generated;
    }

    private void renderTreeShape(ForestryTreeShape shape,
                                 BlockAndTintGetter level,
                                 BlockPos tintPos,
                                 double centerX,
                                 double centerZ,
                                 float growth,
                                 PoseStack poseStack,
                                 MultiBufferSource buffers,
                                 int light,
                                 int overlay) {
        // Width and depth are fitted into 3.55 and height into 3.72, then capped at 0.55. Example:
        // width 10, depth 8, height 12 give 0.355, 0.444 and 0.31, so fit is 0.31. Growth 0 then
        // gives 0.068 and growth 1 gives 0.31.
        float fit = Math.min(3.55F / shape.width(),
                Math.min(3.55F / shape.depth(), 3.72F / shape.height()));
        float fullSize = Math.min(0.55F, fit);
        float animatedSize = fullSize * (0.22F + growth * 0.78F);

        poseStack.pushPose();
        // Order matters here. The translate before scale is in world units, while the shape offset
        // after scale is in shape block units. This order puts the shape's centre and base at the
        // chamber point.
        poseStack.translate(centerX, 1.03D, centerZ);
        poseStack.scale(animatedSize, animatedSize, animatedSize);
        poseStack.translate(-shape.centerX(), -shape.baseY(), -shape.centerZ());
        // Each block is pushed and popped so its offset does not build up onto the next block.
        for (ForestryTreeShape.TreeBlock block : shape.blocks()) {
            poseStack.pushPose();
            poseStack.translate(block.pos().getX(), block.pos().getY(),
                    block.pos().getZ());
            blocks.render(block.state(), level, tintPos, poseStack, buffers,
                    light, overlay);
            poseStack.popPose();
        }
        poseStack.popPose();
    }

    private void renderSapling(IndustrialArboretumBlockEntity arboretum,
                               ItemStack sapling,
                               double centerX,
                               double centerZ,
                               float partialTick,
                               PoseStack poseStack,
                               MultiBufferSource buffers,
                               int light,
                               int overlay) {
        poseStack.pushPose();
        poseStack.translate(centerX, 1.32D, centerZ);
        // The sapling turns 0.7 degrees per game tick, one full turn about every 514 ticks. Adding
        // partialTick smooths the turn between ticks.
        float sway = arboretum.getLevel() == null ? 0.0F
                : (arboretum.getLevel().getGameTime() + partialTick) * 0.7F;
        poseStack.mulPose(Axis.YP.rotationDegrees(sway));
        poseStack.scale(0.58f, 0.58f, 0.58f);
        // The block position's hash is the model seed, so each arboretum keeps a steady variant.
        items.renderStatic(sapling, ItemDisplayContext.FIXED, light, overlay,
                poseStack, buffers, arboretum.getLevel(),
                arboretum.getBlockPos().hashCode());
        poseStack.popPose();
    }

    private void renderFallback(BlockState log,
                                BlockState leaves,
                                BlockAndTintGetter level,
                                BlockPos tintPos,
                                double centerX,
                                double centerZ,
                                float growth,
                                PoseStack poseStack,
                                MultiBufferSource buffers,
                                int light,
                                int overlay) {
        // Cube size grows from 0.18 at eased growth 0 to 0.48 at eased growth 1.
        float unit = 0.18F + growth * 0.30F;
        // Two logs are stacked, topped by a plus-shaped layer of five leaves at height 2.
        fallbackBlock(log, 0, 0, 0, level, tintPos, centerX, centerZ, unit,
                poseStack, buffers, light, overlay);
        fallbackBlock(log, 0, 1, 0, level, tintPos, centerX, centerZ, unit,
                poseStack, buffers, light, overlay);
        fallbackBlock(leaves, 0, 2, 0, level, tintPos, centerX, centerZ, unit,
                poseStack, buffers, light, overlay);
        fallbackBlock(leaves, 1, 2, 0, level, tintPos, centerX, centerZ, unit,
                poseStack, buffers, light, overlay);
        fallbackBlock(leaves, -1, 2, 0, level, tintPos, centerX, centerZ, unit,
                poseStack, buffers, light, overlay);
        fallbackBlock(leaves, 0, 2, 1, level, tintPos, centerX, centerZ, unit,
                poseStack, buffers, light, overlay);
        fallbackBlock(leaves, 0, 2, -1, level, tintPos, centerX, centerZ, unit,
                poseStack, buffers, light, overlay);
    }

    private void fallbackBlock(BlockState state,
                               int x,
                               int y,
                               int z,
                               BlockAndTintGetter level,
                               BlockPos tintPos,
                               double centerX,
                               double centerZ,
                               float unit,
                               PoseStack poseStack,
                               MultiBufferSource buffers,
                               int light,
                               int overlay) {
        poseStack.pushPose();
        // Subtracting half a unit on x and z centres the cube on the chamber point. y is not
        // shifted, so the lowest cube rests at 1.03.
        poseStack.translate(centerX + x * unit - unit * 0.5D,
                1.03D + y * unit, centerZ + z * unit - unit * 0.5D);
        poseStack.scale(unit, unit, unit);
        blocks.render(state, level, tintPos, poseStack, buffers, light, overlay);
        poseStack.popPose();
    }

    private static int chamberLight(IndustrialArboretumBlockEntity arboretum,
                                    Direction back,
                                    int fallback) {
        if (arboretum.getLevel() == null) {
            return fallback;
        }
        // Light is sampled at the chamber centre row, three blocks back and two up, ignoring the
        // side offset.
        BlockPos sample = arboretum.getBlockPos().relative(back, 3).above(2);
        // Sky and block light are each taken at their highest, on their own.
        int sampled = LevelRenderer.getLightColor(arboretum.getLevel(), sample);
        // Packed light keeps sky light in the upper 16 bits and block light in the lower 16.
        // Example: fallback 0x00F00030 and sampled 0x00500070 give 0x00F00070.
        return Math.max(fallback >>> 16, sampled >>> 16) << 16 | Math.max(fallback & 0xFFFF, sampled & 0xFFFF);
    }

    @Override
    public boolean shouldRenderOffScreen(IndustrialArboretumBlockEntity arboretum) {
        // The tree is drawn several blocks from the controller, so rendering must continue when
        // the controller itself is out of view.
        return true;
    }

    @Override
    public AABB getRenderBoundingBox(IndustrialArboretumBlockEntity arboretum) {
        // A box grown 7 blocks in every direction around the controller covers the chamber and the
        // scaled tree.
        return new AABB(arboretum.getBlockPos()).inflate(7.0D);
    }

    public int getViewDistance() {
        // A fixed distance that does not depend on the arboretum's state.
        return 192;
    }
}
