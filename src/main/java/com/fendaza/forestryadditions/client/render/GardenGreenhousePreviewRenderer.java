package com.fendaza.forestryadditions.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.fendaza.forestryadditions.client.GreenhouseStructurePreview;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseStructure;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * World guide for the garden greenhouse module: ghost blocks in every shell slot of the 11x14x6
 * layout that does not hold a fitting block yet. The layout is anchored once, when the preview is
 * switched on, at the best projection around the module; the slots are re-checked every frame.
 * One preview at a time: switching on at another module replaces the last one.
 */
@Mod.EventBusSubscriber(modid = "forestryadditions", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GardenGreenhousePreviewRenderer {
    private static ClientLevel previewLevel;
    private static BlockPos modulePos;
    private static GardenGreenhouseStructure.Match anchor;

    private GardenGreenhousePreviewRenderer() {
    }

    public static boolean isEnabledFor(ClientLevel level, BlockPos pos) {
        return anchor != null && previewLevel == level && modulePos.equals(pos);
    }

    /**
     * Switches the preview at this module on or off and returns the new state. Facing is the
     * module's FACING; the layout runs away from its front, as the module's own search does.
     */
    public static boolean toggle(ClientLevel level, BlockPos pos, Direction facing) {
        if (isEnabledFor(level, pos)) {
            disableFor(level, pos);
            return false;
        }
        previewLevel = level;
        modulePos = pos.m_7949_();
        anchor = GardenGreenhouseStructure.findBestAround(level, modulePos, facing.m_122424_());
        return true;
    }

    public static void disableFor(ClientLevel level, BlockPos pos) {
        if (isEnabledFor(level, pos)) {
            previewLevel = null;
            modulePos = null;
            anchor = null;
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || anchor == null) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null || minecraft.f_91074_ == null) {
            return;
        }
        // A preview from another level (dimension change, new world) is dropped.
        if (level != previewLevel) {
            previewLevel = null;
            modulePos = null;
            anchor = null;
            return;
        }
        // 9216 is 96 squared. Past that range the frame is skipped but the preview is kept.
        if (minecraft.f_91074_.m_20275_(modulePos.m_123341_() + 0.5D, modulePos.m_123342_() + 0.5D, modulePos.m_123343_() + 0.5D) > 9216D) {
            return;
        }

        Vec3 cameraPos = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Ghosts write no depth and are drawn from both sides; both are restored after the flush.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShaderColor(0.42F, 0.42F, 0.42F, 0.55F);

        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        // The foundation takes the controller preview's frame block, and each ghost is drawn the same way.
        BlockState foundation = GreenhouseStructurePreview.getFramePreviewState();
        for (GardenGreenhouseStructure.Slot slot : GardenGreenhouseStructure.slots()) {
            BlockState previewState = switch (slot.type()) {
                case FOUNDATION -> foundation;
                case PANEL -> CustomBlocks.POLYCARBONATE.get().m_49966_();
                case ARCH -> CustomBlocks.REINFORCED_ARCH.get().m_49966_();
                // Openings accept air, so they never need a ghost.
                case OPENING_FOUNDATION, OPENING_PANEL -> null;
            };
            if (previewState == null) {
                continue;
            }
            BlockPos worldPos = GardenGreenhouseStructure.toWorld(anchor, slot);
            if (worldPos.equals(modulePos) || GardenGreenhouseStructure.matchesSlot(level, worldPos, slot.type())) {
                continue;
            }
            GreenhouseStructurePreview.renderGhostBlock(minecraft, poseStack, bufferSource, previewState, worldPos);
        }
        bufferSource.m_109911_();

        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }
}
