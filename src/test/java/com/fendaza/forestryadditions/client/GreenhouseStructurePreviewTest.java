package com.fendaza.forestryadditions.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.stream.Collectors;

import com.fendaza.forestryadditions.blocks.GreenhouseControllerBlock;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ghost blocks for the missing shell blocks of a greenhouse controller's cube. */
class GreenhouseStructurePreviewTest {
    private static final BlockPos CONTROLLER = new BlockPos(10, 64, 10);

    private final Minecraft minecraft = Minecraft.m_91087_();
    private ServerLevel server;
    private ClientLevel level;

    @BeforeEach
    void placeController() {
        ExampleHost.boot();
        server = new ServerLevel();
        // Facing north: the cube runs south from the controller, sideways along west/east.
        server.m_7731_(CONTROLLER, CustomBlocks.GREENHOUSE_CONTROLLER.get().m_49966_().m_61124_(GreenhouseControllerBlock.FACING, Direction.NORTH), 3);
        minecraft.joinWorld(server, "Builder", new BlockPos(10, 65, 5));
        level = minecraft.f_91073_;
    }

    private static Block farm() {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("forestry", "farm_plain_stone_brick"));
    }

    /** One frame: the ghost states drawn, counted by block. */
    private Map<Block, Long> frame() {
        minecraft.frame(0, 0);
        return minecraft.m_91289_().rendered().stream().collect(Collectors.groupingBy(BlockState::m_60734_, Collectors.counting()));
    }

    @Test
    void missingShellBlocksAreDrawnAsGhosts() {
        // No preview is left showing; the client side of a sneak-click on the controller shows one.
        for (int tick = 0; tick <= 900; tick++) level.tick();
        assertEquals(Map.of(), frame());
        minecraft.f_91074_.setShiftKeyDown(true);
        minecraft.f_91074_.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(CONTROLLER), Direction.NORTH, CONTROLLER, false));
        // 5x5x5 shell = 98 places, less the controller and a two-high entrance gap in the empty front wall:
        // 43 frame edges (Forestry's plain stone-brick farm block), 9 floor and 43 glass panels.
        assertEquals(Map.of(farm(), 43L, Blocks.f_50440_, 9L, Blocks.f_50058_, 43L), frame());

        // A laid floor satisfies all its 24 places, edges included.
        for (int x = -2; x <= 2; x++) {
            for (int z = 0; z <= 4; z++) {
                BlockPos floor = CONTROLLER.m_7918_(x, 0, z);
                if (!floor.equals(CONTROLLER)) server.m_7731_(floor, Blocks.f_50440_.m_49966_(), 3);
            }
        }
        assertEquals(Map.of(farm(), 43L - 15, Blocks.f_50058_, 43L), frame());
    }

    @Test
    void sizeEightOthersFallBackToFiveAndTheGhostsExpire() {
        GreenhouseStructurePreview.show(CONTROLLER, 8);
        // 8^3 - 6^3 = 296 places, less the controller and the entrance gap.
        assertEquals(293L, frame().values().stream().mapToLong(Long::longValue).sum());
        GreenhouseStructurePreview.show(CONTROLLER, 6);
        assertEquals(95L, frame().values().stream().mapToLong(Long::longValue).sum());

        // Out of range (more than 64 blocks away) the frame is skipped but the preview kept.
        minecraft.f_91074_.m_6034_(10.5, 65, 100.5);
        assertEquals(Map.of(), frame());
        minecraft.f_91074_.m_6034_(10.5, 65, 5.5);
        for (int tick = 0; tick < 900; tick++) level.tick();
        assertEquals(95L, frame().values().stream().mapToLong(Long::longValue).sum());
        level.tick();
        assertEquals(Map.of(), frame());
        assertEquals(Map.of(), frame());
    }

    @Test
    void aDoorwayInTheSideWallIsLeftOpen() {
        // Fill the front and back walls' middle heights so the only opening is in a side wall.
        for (int x = -1; x <= 1; x++) {
            for (int y = 1; y <= 2; y++) {
                server.m_7731_(CONTROLLER.m_7918_(x, y, 0), Blocks.f_50058_.m_49966_(), 3);
                server.m_7731_(CONTROLLER.m_7918_(x, y, 4), Blocks.f_50058_.m_49966_(), 3);
            }
        }
        GreenhouseStructurePreview.show(CONTROLLER, 5);
        // 12 glass panes placed; the first side gap (two blocks) stays open: 98 - 1 - 12 - 2 = 83.
        assertEquals(83L, frame().values().stream().mapToLong(Long::longValue).sum());
    }
}
