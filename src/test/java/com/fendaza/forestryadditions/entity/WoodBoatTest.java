package com.fendaza.forestryadditions.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.items.FAWoodBoatItem;
import com.fendaza.forestryadditions.registry.FAEntities;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Boat items place boats and chest boats of their wood, and a player breaking one gets its own item. */
class WoodBoatTest {
    private static final BlockPos WATER = new BlockPos(0, 62, 0);

    /** A level with water at WATER and a player who joined it above it, looking straight down. */
    private static ServerPlayer sailor(ServerLevel level) {
        level.m_7731_(WATER, Blocks.f_49990_.m_49966_(), 3);
        ServerPlayer player = Minecraft.m_91087_().joinWorld(level, "sailor", WATER.m_6630_(2));
        player.m_146926_(90.0F);
        player.m_146922_(37.0F);
        return player;
    }

    private static List<Boat> boats(ServerLevel level) {
        return level.entities().stream().filter(Boat.class::isInstance).map(Boat.class::cast).toList();
    }

    /** The vertices a frame of the client draws in this render type. */
    private static int drawn(RenderType type) {
        Minecraft.m_91087_().frame(0, 0);
        return Minecraft.m_91087_().m_91269_().m_110104_().getDrawnVertices(type);
    }

    private static InteractionResult use(ServerLevel level, ServerPlayer player, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player.useItem(InteractionHand.MAIN_HAND);
    }

    @Test
    void everyBoatItemPlacesItsBoatWhichBreaksIntoTheSameItem() {
        ExampleHost.boot();
        List<Item> items = ForgeRegistries.ITEMS.getValues().stream().filter(FAWoodBoatItem.class::isInstance).toList();
        assertEquals(26, items.size());
        for (Item item : items) {
            ServerLevel level = new ServerLevel();
            ServerPlayer player = sailor(level);
            ItemStack stack = new ItemStack(item);
            use(level, player, stack);
            List<Boat> placed = boats(level);
            assertEquals(1, placed.size(), item.toString());
            Boat boat = placed.get(0);
            String path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
            boolean chest = path.endsWith("_chest_boat");
            assertEquals(chest ? FAWoodChestBoat.class : FAWoodBoat.class, boat.getClass());
            assertEquals(item, boat.m_38369_(), item.toString());
            assertEquals(37.0F, boat.m_146908_());
            // On the water surface, under the player.
            assertEquals(0.5D, boat.m_20185_(), 1.0E-6);
            assertEquals(62, (int) Math.floor(boat.m_20186_()));
            assertTrue(stack.m_41619_());
            // The client's level has it too: a frame draws its hull (one box) with its wood's texture.
            RenderType texture = RenderType.m_110452_(new ResourceLocation("forestryadditions",
                    "textures/entity/" + (chest ? "chest_boat/" : "boat/") + path.replaceFirst("_(chest_)?boat$", "") + ".png"));
            assertEquals(24, drawn(texture), item.toString());
            // Five bare-handed hits break it; it drops its own item.
            for (int hit = 0; hit < 4; hit++) player.m_5706_(boat);
            assertTrue(boats(level).contains(boat) && boat.removalReason() == null);
            player.m_5706_(boat);
            level.tick();
            assertTrue(boats(level).isEmpty());
            assertEquals(0, drawn(texture));
            List<ItemEntity> drops = level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
            assertEquals(List.of(item), drops.stream().map(drop -> drop.m_32055_().m_41720_()).toList());
        }
    }

    @Test
    void placementIsRefusedInsideAnEntityOrAgainstABlockAndCreativeKeepsTheItem() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        ServerPlayer player = sailor(level);
        Item mango = FARegistries.MANGO_BOAT_ITEM.get();

        // A boat around the player's eyes blocks the use.
        FAWoodBoat inTheWay = new FAWoodBoat(FAEntities.WOOD_BOAT.get(), level);
        inTheWay.m_6034_(0.5D, 65.2D, 0.5D);
        level.m_7967_(inTheWay);
        ItemStack stack = new ItemStack(mango);
        assertEquals(InteractionResult.PASS, use(level, player, stack));
        assertEquals(1, stack.m_41613_());
        level.entities().remove(inTheWay);

        // A block beside the water overlaps the new boat's box: the use fails and nothing spawns.
        level.m_7731_(new BlockPos(1, 63, 0), Blocks.f_50493_.m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, use(level, player, stack));
        assertEquals(1, stack.m_41613_());
        assertTrue(boats(level).isEmpty());

        level.m_7731_(new BlockPos(1, 63, 0), Blocks.f_50016_.m_49966_(), 3);
        player.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.CONSUME, use(level, player, stack));
        assertEquals(1, stack.m_41613_());
        assertEquals(FARegistries.MANGO_BOAT_ITEM.get(), boats(level).get(0).m_38369_());
    }

    @Test
    void woodAndFireproofFlagSurviveLeavingTheWorld() {
        ExampleHost.boot();
        ServerLevel level = new ServerLevel();
        use(level, sailor(level), new ItemStack(FARegistries.LOVE_TREE_CHEST_BOAT_ITEM.get()));
        FAWoodChestBoat boat = (FAWoodChestBoat) boats(level).get(0);
        boat.setFireproofWood(true);
        // The player leaves the world, which is saved, and joins it again: the boat is loaded anew.
        Minecraft.m_91087_().leaveWorld();
        sailor(level);
        FAWoodChestBoat loaded = (FAWoodChestBoat) boats(level).get(0);
        assertNotSame(boat, loaded);
        assertEquals(FARegistries.LOVE_TREE_CHEST_BOAT_ITEM.get(), loaded.m_38369_());
        assertTrue(loaded.isFireproofWood());
        assertEquals(37.0F, loaded.m_146908_());

        // An unknown wood falls back to the seiba boat.
        loaded.setWoodId("oak");
        assertEquals(FARegistries.SEIBA_CHEST_BOAT_ITEM.get(), loaded.m_38369_());
    }
}
