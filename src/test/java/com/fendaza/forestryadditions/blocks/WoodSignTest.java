/*
 * Checks that each of the mod's sign items places a standing sign on a floor and a wall sign on a
 * wall side, and that both use the shared FASignBlockEntity type. Each sign gets its item's name
 * as its first line; after the world is left and joined again, the reloaded block entities must
 * still be of that type with the same text. The list of placed positions is filled standing then
 * wall for each item in turn, so position i belongs to signs.get(i / 2). It ends by checking the
 * client side: a renderer for the shared type and a sheet for each of the 13 woods.
 */
package com.fendaza.forestryadditions.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.fendaza.forestryadditions.registry.FABlockEntities;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Standing and wall signs of each wood share the mod's sign block entity. */
class WoodSignTest {
    /**
     * Returns the block entity in the cell next to against on the clicked face, where the sign
     * should have been placed.
     */
    private static BlockEntity use(ServerLevel level, ServerPlayer player, Item item, BlockPos against, Direction face) {
        ItemStack stack = new ItemStack(item);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(against), face, against, false));
        return level.m_7702_(against.m_121945_(face));
    }

    @Test
    void everyWoodPlacesStandingAndWallSignsWithTheSharedBlockEntity() {
        ExampleHost.boot();
        // Keeps only SignItems whose registry id is in the forestryadditions namespace.
        List<Item> signs = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> item instanceof SignItem && ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("forestryadditions"))
                .toList();
        assertEquals(13, signs.size());

        ServerLevel level = new ServerLevel();
        // Joining through the client gives a player both sides can see, which is what lets the
        // later leave and join stand in for a save and reload.
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "carpenter", new BlockPos(0, 70, 0));
        List<BlockPos> placed = new ArrayList<>();
        int x = 0;
        for (Item sign : signs) {
            BlockPos ground = new BlockPos(x, 63, 0);
            BlockPos wall = new BlockPos(x, 64, 5);
            level.m_7731_(ground, Blocks.f_50493_.m_49966_(), 3);
            level.m_7731_(wall, Blocks.f_50493_.m_49966_(), 3);
            // A step of 2 leaves a free column between neighbouring signs.
            x += 2;

            BlockEntity standing = use(level, player, sign, ground, Direction.UP);
            // Clicking the NORTH face of the wall block puts the wall sign one block north of it.
            BlockEntity hanging = use(level, player, sign, wall, Direction.NORTH);
            assertInstanceOf(FAStandingSignBlock.class, level.m_8055_(ground.m_7494_()).m_60734_(), sign.toString());
            assertInstanceOf(FAWallSignBlock.class, level.m_8055_(wall.m_121945_(Direction.NORTH)).m_60734_(), sign.toString());
            for (BlockEntity entity : List.of(standing, hanging)) {
                assertInstanceOf(FASignBlockEntity.class, entity);
                assertEquals(FABlockEntities.SIGN.get(), entity.m_58903_());
                ((SignBlockEntity) entity).setMessage(0, sign.toString());
                placed.add(entity.m_58899_());
            }
        }
        // They keep their block entity and text when the world is saved and loaded again.
        Minecraft.m_91087_().leaveWorld();
        Minecraft.m_91087_().joinWorld(level, "carpenter", new BlockPos(0, 70, 0));
        for (int i = 0; i < placed.size(); i++) {
            SignBlockEntity sign = assertInstanceOf(FASignBlockEntity.class, level.m_7702_(placed.get(i)));
            // i / 2 maps each of the two positions per item back to that item, e.g. positions 4
            // and 5 belong to signs.get(2).
            assertEquals(signs.get(i / 2).toString(), sign.getMessage(0));
        }

        // The client draws them: the sign renderer is registered for the shared type and each wood has its sheet.
        assertNotNull(BlockEntityRenderers.getProvider(FABlockEntities.SIGN.get()));
        // One sheet per wood with the mod's prefix, matching the 13 sign items found above.
        assertEquals(13, Sheets.getWoodTypes().stream().filter(type -> type.name().startsWith("forestryadditions:")).count());
        assertTrue(Sheets.getWoodTypes().stream().anyMatch(type -> type.name().equals("forestryadditions:love_tree")));
    }
}
