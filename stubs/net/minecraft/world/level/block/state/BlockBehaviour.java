// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Block behaviour with simple default answers; blocks override what they need. */
public abstract class BlockBehaviour {
    protected static final VoxelShape FULL_BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return FULL_BLOCK;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** Called when the block at pos is replaced; drops the block entity when the block changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Unlike Minecraft, it does not first check that the block has a block entity before
        // removing one.
        if (state.m_60734_() != newState.m_60734_()) level.removeBlockEntity(pos);
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /**
     * Always 1 here, unlike Minecraft, which gives 0.2 for a block whose collision shape is a full
     * cube.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0F;
    }

    /**
     * getDestroyProgress: the fraction of the block the player breaks per tick, as the game computes
     * it: the player's dig speed over the hardness, over 30 (the game's 100 is for a block that needs
     * a correct tool the player lacks, and no block here needs one); 1 for instant blocks, 0 for
     * unbreakable ones.
     */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = state.m_60800_(level, pos);
        if (hardness < 0) return 0.0F;
        if (hardness == 0) return 1.0F;
        return player.getDigSpeed(state, pos) / hardness / 30.0F;
    }

    /**
     * Unlike Minecraft, where this base method returns null and only BaseEntityBlock looks up the
     * block entity, any block here whose block entity is a MenuProvider offers it.
     */
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity instanceof MenuProvider provider ? provider : null;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    /** The settings a block is built with. */
    public static class Properties {
        float destroyTime;
        float explosionResistance;
        SoundType soundType;
        boolean canOcclude = true;
        boolean hasCollision = true;
        boolean isRandomlyTicking;
        boolean replaceable;
        MapColor mapColor;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * Copies only the fields this stub keeps; Minecraft's copy also carries the rest, such as
         * friction and drops.
         */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties;
            Properties copy = new Properties();
            copy.destroyTime = from.destroyTime;
            copy.explosionResistance = from.explosionResistance;
            copy.soundType = from.soundType;
            copy.canOcclude = from.canOcclude;
            copy.hasCollision = from.hasCollision;
            copy.isRandomlyTicking = from.isRandomlyTicking;
            copy.replaceable = from.replaceable;
            copy.mapColor = from.mapColor;
            copy.lightEmission = from.lightEmission;
            return copy;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60966_() {
            return m_60978_(0.0F);
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60977_() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties m_284180_(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** Lets other blocks be placed into this one (air, water, grass). */
        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }
    }
}
