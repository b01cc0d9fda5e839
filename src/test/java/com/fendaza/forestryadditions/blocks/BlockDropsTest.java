/*
 * Places several of the mod's blocks with their items onto a row of ground blocks, then breaks
 * each as a player and compares the item entities that appear with the expected drops. breakWith
 * records the entity count before breaking and reads only the entities added after it, as "count
 * id" strings, so earlier drops do not leak into later checks. The host is booted at the start of
 * the test, before any registry items are used.
 */
package com.fendaza.forestryadditions.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.core.FARegistries;
import com.mojang.authlib.GameProfile;

import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** A placed block of the mod that a player breaks drops what its loot table gives. */
class BlockDropsTest {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "builder"));

    /**
     * Clicks the top face of against, so the item places its block one above it.
     */
    private void use(Item item, BlockPos against) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(against), Direction.UP, against, false));
    }

    /** The stacks breaking pos with the tool drops, as "count id". */
    private List<String> breakWith(ItemStack tool, BlockPos pos) {
        int before = level.entities().size();
        player.m_21008_(InteractionHand.MAIN_HAND, tool);
        player.destroyBlock(pos);
        // Every entity added after before is taken to be an item entity from this break.
        return level.entities().subList(before, level.entities().size()).stream().map(entity -> ((ItemEntity) entity).m_32055_())
                .map(stack -> stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_())).toList();
    }

    @Test
    void placedBlocksDropWhatTheirTablesGive() {
        ExampleHost.boot();
        // Flag 3 updates neighbours and sends the change to clients.
        for (int x = 0; x < 5; x++) level.m_7731_(new BlockPos(x, 63, 0), Blocks.f_50493_.m_49966_(), 3);
        use(FARegistries.INDUSTRIAL_CENTRIFUGE_ITEM.get(), new BlockPos(0, 63, 0));
        use(FARegistries.SEIBA_DOOR_ITEM.get(), new BlockPos(1, 63, 0));
        use(FARegistries.SEIBA_SLAB_ITEM.get(), new BlockPos(2, 63, 0));
        // A second slab clicked onto the first merges into one double slab at y 64.
        use(FARegistries.SEIBA_SLAB_ITEM.get(), new BlockPos(2, 64, 0));
        use(FARegistries.SEIBA_LEAVES_ITEM.get(), new BlockPos(3, 63, 0));
        use(FARegistries.SEIBA_LEAVES_ITEM.get(), new BlockPos(4, 63, 0));

        assertEquals(List.of("1 forestryadditions:industrial_centrifuge"), breakWith(ItemStack.f_41583_, new BlockPos(0, 64, 0)));
        // A door broken from its upper half takes its lower half along and drops once, from it; a double slab two slabs.
        assertEquals(List.of("1 forestryadditions:seiba_door"), breakWith(ItemStack.f_41583_, new BlockPos(1, 65, 0)));
        // The lower half at y 64 is gone too, though only the upper half at y 65 was broken.
        assertTrue(level.m_8055_(new BlockPos(1, 64, 0)).m_60795_());
        assertEquals(List.of("2 forestryadditions:seiba_slab"), breakWith(ItemStack.f_41583_, new BlockPos(2, 64, 0)));
        // Leaves only to shears.
        assertEquals(List.of(), breakWith(ItemStack.f_41583_, new BlockPos(3, 64, 0)));
        // Shears come from the registry by id, since the same leaves broken by hand dropped
        // nothing.
        ItemStack shears = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:shears")));
        assertEquals(List.of("1 forestryadditions:seiba_leaves"), breakWith(shears, new BlockPos(4, 64, 0)));
    }
}
