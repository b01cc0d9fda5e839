/*
 * Draws a translucent ghost of a cube-shaped greenhouse around a controller block, showing only
 * the positions the world does not yet fill with an acceptable block. A caller runs show with the
 * controller position and size, which stores static state and an expiry time. The Forge render
 * handler then reads that state each frame. It maps each local shell coordinate through the
 * controller's orientation into world space and sorts it as floor, frame edge or wall panel. It
 * checks the existing block against the matching rule set and draws a shrunken, tinted block where
 * the check fails, leaving one two-high wall opening undrawn.
 */
package com.fendaza.forestryadditions.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.fendaza.forestryadditions.apiculture.GreenhousePowerBlockEntity;
import com.fendaza.forestryadditions.blocks.GreenhouseControllerBlock;
import com.fendaza.forestryadditions.blocks.GreenhouseModuleBlock;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.Tags;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds a single preview at a time in static fields: a new call to show replaces the previous
 * controller, size and expiry.
 */
@Mod.EventBusSubscriber(modid = "forestryadditions", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GreenhouseStructurePreview {
    /**
     * Block tag from the forestry namespace; floor and frame checks both accept its members.
     */
    private static final TagKey<Block> FORESTRY_VALID_FARM_BASE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forestry", "valid_farm_base"));
    private static final ResourceLocation FARM_PLAIN_STONE_BRICK = new ResourceLocation("forestry", "farm_plain_stone_brick");
    private static final BlockState WALL_PREVIEW = Blocks.f_50058_.m_49966_();
    private static final BlockState FLOOR_PREVIEW = Blocks.f_50440_.m_49966_();
    private static final int PREVIEW_LIGHT = LightTexture.m_109885_(7, 7);

    /**
     * Null means no preview is active; the render handler clears it once the expiry passes.
     */
    private static BlockPos controllerPos;
    private static int size = 5;
    /**
     * Level time after which the preview is dropped; compared against the client level's time each
     * frame.
     */
    private static long visibleUntil;

    private GreenhouseStructurePreview() {
    }

    /**
     * Any size other than 8 falls back to 5, so only two cube sizes exist.
     */
    public static void show(BlockPos pos, int selectedSize) {
        controllerPos = pos.m_7949_();
        size = selectedSize == 8 ? 8 : 5;
        Minecraft minecraft = Minecraft.m_91087_();
        // With no client level loaded, the expiry is counted from 0, so it is simply 900.
        long now = minecraft.f_91073_ == null ? 0L : minecraft.f_91073_.m_46467_();
        visibleUntil = now + 900L;
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS || controllerPos == null) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null || minecraft.f_91074_ == null) {
            return;
        }
        // Expiry clears controllerPos, so the preview stops until show is called again.
        if (level.m_46467_() > visibleUntil) {
            controllerPos = null;
            return;
        }
        // Compares the player's distance measure to the controller's block centre against 4096 and
        // skips drawing beyond it, but the preview is not cleared.
        if (minecraft.f_91074_.m_20275_(controllerPos.m_123341_() + 0.5D, controllerPos.m_123342_() + 0.5D, controllerPos.m_123343_() + 0.5D) > 4096D) {
            return;
        }

        BlockState controllerState = level.m_8055_(controllerPos);
        // Orientation comes from the controller's FACING property; a state without it falls back
        // to NORTH.
        Direction forward = controllerState.m_61138_(GreenhouseControllerBlock.FACING)
                ? controllerState.m_61143_(GreenhouseControllerBlock.FACING).m_122424_()
                : Direction.NORTH;
        Direction side = forward.m_122427_();

        // Local x runs sideways centred on the controller, z runs away from its front face.
        int minX = -((size - 1) / 2);
        // For size 5, minX is -2 and maxX is 2, so the controller column sits centred. For size 8,
        // minX is -(7/2) = -3 and maxX is 4, one extra column on the positive side.
        int maxX = minX + size - 1;
        int maxZ = size - 1;
        int maxY = size - 1;
        // Found once per frame before drawing, so at most one opening is skipped even if several
        // walls qualify.
        Entrance entrance = findEntrance(level, forward, side, minX, maxX, maxZ);

        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // Shifts the pose by minus the camera position so later translations can use absolute
        // block coordinates.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // Depth writes are off so overlapping ghost blocks do not hide one another, while the
        // depth test still lets real terrain occlude them.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        // The grey tint and 0.55 alpha apply to every ghost block drawn below and are reset to
        // white and opaque once the loop ends.
        RenderSystem.setShaderColor(0.42F, 0.42F, 0.42F, 0.55F);

        MultiBufferSource.BufferSource bufferSource = minecraft.m_91269_().m_110104_();
        for (int x = minX; x <= maxX; x++) {
            for (int localZ = 0; localZ <= maxZ; localZ++) {
                for (int y = 0; y <= maxY; y++) {
                    // Skips interior cells; only the six outer faces of the cube are previewed.
                    if (!isShell(x, localZ, y, minX, maxX, maxZ, maxY)) {
                        continue;
                    }

                    // Local x moves along side, local z along forward, and y straight up from the
                    // controller's own level.
                    BlockPos worldPos = controllerPos
                            .m_5484_(side, x)
                            .m_5484_(forward, localZ)
                            .m_6630_(y);
                    boolean boundary = isBoundary(x, localZ, y, minX, maxX, maxZ, maxY);
                    boolean floor = y == 0;
                    boolean controller = worldPos.equals(controllerPos);
                    boolean entranceOpening = isEntranceLocal(entrance, x, localZ, y);

                    // Order matters: the controller cell and the entrance cells are never drawn,
                    // whatever block occupies them.
                    if (controller || entranceOpening || isPreviewBlockSatisfied(level, worldPos, boundary, floor)) {
                        continue;
                    }

                    BlockState previewState = getPreviewState(boundary, floor);
                    renderGhostBlock(minecraft, poseStack, bufferSource, previewState, worldPos);
                }
            }
        }
        bufferSource.m_109911_();

        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    private static BlockState getPreviewState(boolean boundary, boolean floor) {
        if (boundary) {
            return getFramePreviewState();
        }
        // Floor edge cells are boundary cells, so they are drawn as frame ghosts even though they
        // are accepted by the floor rules.
        return floor ? FLOOR_PREVIEW : WALL_PREVIEW;
    }

    /**
     * Tries the named forestry block first, then the first forestry block whose path starts with
     * farm_plain, then any farm_ block. Registry iteration order decides which one wins. A lookup
     * equal to Blocks.f_50016_ is treated as not found.
     */
    public static BlockState getFramePreviewState() {
        Block preferred = ForgeRegistries.BLOCKS.getValue(FARM_PLAIN_STONE_BRICK);
        if (preferred != null && preferred != Blocks.f_50016_) {
            return preferred.m_49966_();
        }

        for (Block block : ForgeRegistries.BLOCKS) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
            if (key != null && "forestry".equals(key.m_135827_()) && key.m_135815_().startsWith("farm_plain")) {
                return block.m_49966_();
            }
        }

        for (Block block : ForgeRegistries.BLOCKS) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
            if (key != null && "forestry".equals(key.m_135827_()) && key.m_135815_().startsWith("farm_")) {
                return block.m_49966_();
            }
        }

        return Blocks.f_50222_.m_49966_();
    }

    public static void renderGhostBlock(Minecraft minecraft, PoseStack poseStack, MultiBufferSource bufferSource, BlockState state, BlockPos pos) {
        poseStack.m_85836_();
        // The 0.01 offset plus scaling 0.96 about the cell centre keep the ghost slightly inside
        // its cell, so its faces do not coincide with neighbouring real blocks.
        poseStack.m_85837_(pos.m_123341_() + 0.01D, pos.m_123342_() + 0.01D, pos.m_123343_() + 0.01D);
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_85841_(0.96F, 0.96F, 0.96F);
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
        minecraft.m_91289_().m_110912_(
                state,
                poseStack,
                bufferSource,
                PREVIEW_LIGHT,
                OverlayTexture.f_118083_
        );
        poseStack.m_85849_();
    }

    private static boolean isShell(int x, int z, int y, int minX, int maxX, int maxZ, int maxY) {
        return y == 0 || y == maxY || x == minX || x == maxX || z == 0 || z == maxZ;
    }

    // A shell position lying on two or more outer faces is part of the frame.
    private static boolean isBoundary(int x, int z, int y, int minX, int maxX, int maxZ, int maxY) {
        int edges = 0;
        if (x == minX || x == maxX) {
            edges++;
        }
        if (z == 0 || z == maxZ) {
            edges++;
        }
        if (y == 0 || y == maxY) {
            edges++;
        }
        return edges >= 2;
    }

    private static boolean isPreviewBlockSatisfied(Level level, BlockPos pos, boolean boundary, boolean floor) {
        // Floor is checked before boundary, so the floor edge cells use the floor rules rather
        // than the frame rules.
        if (floor) {
            return isGreenhouseFloorBlock(level, pos);
        }
        if (boundary) {
            return isGreenhouseBoundaryBlock(level, pos);
        }
        return isGreenhousePanelBlock(level, pos);
    }

    private static boolean isGreenhouseGlass(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Accepts both full glass and panes through the Forge common tags.
        return state.m_204336_(Tags.Blocks.GLASS) || state.m_204336_(Tags.Blocks.GLASS_PANES);
    }

    private static boolean isGreenhousePanelBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return isGreenhouseGlass(level, pos)
                || state.m_60734_() instanceof GreenhouseModuleBlock
                || state.m_60734_() instanceof GreenhouseControllerBlock
                || level.m_7702_(pos) instanceof GreenhousePowerBlockEntity;
    }

    private static boolean isGreenhouseFloorBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_204336_(FORESTRY_VALID_FARM_BASE)
                || state.m_60713_(Blocks.f_50440_)
                || state.m_60713_(Blocks.f_50493_)
                || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_50599_)
                || state.m_60713_(Blocks.f_50195_)
                || state.m_60713_(Blocks.f_50093_);
    }

    private static boolean isGreenhouseEntranceBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // An opening cell accepts a state that passes m_60795_, or any DoorBlock.
        return state.m_60795_() || state.m_60734_() instanceof DoorBlock;
    }

    private static boolean isGreenhouseBoundaryBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return isGreenhouseMultifarmBlock(state)
                || state.m_60734_() instanceof GreenhouseControllerBlock
                || state.m_60734_() instanceof GreenhouseModuleBlock
                || level.m_7702_(pos) instanceof GreenhousePowerBlockEntity;
    }

    private static boolean isGreenhouseMultifarmBlock(BlockState state) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return state.m_204336_(FORESTRY_VALID_FARM_BASE)
                || key != null && "forestry".equals(key.m_135827_()) && key.m_135815_().startsWith("farm_");
    }

    // Looks for a two-high opening in the walls, skipping the vertical corner edges.
    private static Entrance findEntrance(Level level, Direction forward, Direction side, int minX, int maxX, int maxZ) {
        // Corners are excluded on both scans. For size 5 this tests x from -1 to 1 at z 0 then z
        // 4, and after that z from 1 to 3 at x -2 then x 2. Front and back walls take priority
        // over the side walls.
        for (int x = minX + 1; x < maxX; x++) {
            Entrance front = findEntranceAt(level, forward, side, x, 0);
            if (front != null) {
                return front;
            }
            Entrance back = findEntranceAt(level, forward, side, x, maxZ);
            if (back != null) {
                return back;
            }
        }
        for (int z = 1; z < maxZ; z++) {
            Entrance left = findEntranceAt(level, forward, side, minX, z);
            if (left != null) {
                return left;
            }
            Entrance right = findEntranceAt(level, forward, side, maxX, z);
            if (right != null) {
                return right;
            }
        }
        return null;
    }

    private static Entrance findEntranceAt(Level level, Direction forward, Direction side, int x, int z) {
        // Reads the static controllerPos, so this must only run after show has set it. Both y 1
        // and y 2 must qualify; the floor cell at y 0 stays a normal floor position.
        if (isGreenhouseEntranceBlock(level, controllerPos.m_5484_(side, x).m_5484_(forward, z).m_6630_(1)) && isGreenhouseEntranceBlock(level, controllerPos.m_5484_(side, x).m_5484_(forward, z).m_6630_(2))) {
            return new Entrance(x, z);
        }
        return null;
    }

    private static boolean isEntranceLocal(Entrance entrance, int x, int z, int y) {
        // Only the two cells above the floor in the chosen column are exempt from drawing.
        return entrance != null && entrance.x() == x && entrance.z() == z && (y == 1 || y == 2);
    }

    private record Entrance(int x, int z) {
    }
}
