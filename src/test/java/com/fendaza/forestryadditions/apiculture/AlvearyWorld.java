package com.fendaza.forestryadditions.apiculture;

import java.util.UUID;

import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;

import forestry.apiculture.multiblock.TileAlveary;
import host.ExampleHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Test support: boots the mod and registers Forestry's plain alveary block (with its "type" and
 * "state" properties and an alveary block entity) as Forestry would, then builds alvearies.
 */
final class AlvearyWorld {
    enum Type implements StringRepresentable {
        NORMAL, ENTRANCE, ENTRANCE_LEFT, ENTRANCE_RIGHT;

        @Override
        public String m_7912_() {
            return name().toLowerCase();
        }
    }

    enum State implements StringRepresentable {
        ON, OFF;

        @Override
        public String m_7912_() {
            return name().toLowerCase();
        }
    }

    static final EnumProperty<Type> TYPE = EnumProperty.m_61587_("type", Type.class);
    static final EnumProperty<State> STATE = EnumProperty.m_61587_("state", State.class);

    static final class PlainAlvearyBlock extends Block implements EntityBlock {
        PlainAlvearyBlock() {
            super(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_));
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(TYPE, STATE);
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new PlainAlvearyTile(pos, state);
        }
    }

    static final class PlainAlvearyTile extends TileAlveary {
        PlainAlvearyTile(BlockPos pos, BlockState state) {
            super(plainType, "alveary.plain", pos, state);
        }

        @Override
        public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
            return null;
        }
    }

    private static Block plain;
    private static BlockEntityType<PlainAlvearyTile> plainType;

    private AlvearyWorld() {
    }

    static synchronized Block plainAlveary() {
        ExampleHost.boot();
        ResourceLocation id = new ResourceLocation("forestry", "alveary_plain");
        if (plain == null && ForgeRegistries.BLOCKS.containsKey(id)) {
            plain = ForgeRegistries.BLOCKS.getValue(id);
        } else if (plain == null) {
            plain = new PlainAlvearyBlock();
            plainType = BlockEntityType.Builder.<PlainAlvearyTile>m_155273_(PlainAlvearyTile::new, plain).m_58966_(null);
            ForgeRegistries.BLOCKS.register(id, plain);
        }
        return plain;
    }

    /** A plains level at day with a player. */
    static ServerLevel level() {
        plainAlveary();
        ServerLevel level = new ServerLevel(3, Biomes.f_48202_);
        level.setDayTime(1000);
        return level;
    }

    static ServerPlayer player(ServerLevel level) {
        return new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "beekeeper"));
    }

    /**
     * A 2x2x2 small alveary with its min corner at min: plain alvearies, the reducer at min and
     * oak slabs on top. Returns the reducer.
     */
    static HiveReducerBlockEntity smallAlveary(Level level, BlockPos min) {
        for (int dx = 0; dx < 2; dx++)
            for (int dz = 0; dz < 2; dz++) {
                for (int dy = 0; dy < 2; dy++)
                    set(level, min.m_7918_(dx, dy, dz), plainAlveary());
                set(level, min.m_7918_(dx, 2, dz), Blocks.f_50398_);
            }
        set(level, min, CustomBlocks.HIVE_REDUCER.get());
        return (HiveReducerBlockEntity) level.m_7702_(min);
    }

    static void set(Level level, BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
    }

    static void click(ServerLevel level, ServerPlayer player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit(pos));
    }
}
