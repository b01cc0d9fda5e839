// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A level kept in memory: block states and block entities per chunk, entities, game time,
 * day time and weather. tick() advances time and runs the block entity tickers.
 */
public abstract class Level implements LevelAccessor {
    private static final int MAX_UPDATE_DEPTH = 512;

    public final boolean f_46443_;
    public final RandomSource f_46441_;

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Holder<Biome> biome;
    private final RecipeManager recipeManager = new RecipeManager();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final ChunkSource chunkSource = new ChunkSource(chunks::get);
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> changedBlockEntities = new HashSet<>();
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private boolean thundering;
    private int updateDepth;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<Biome> biome,
            RandomSource random) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.biome = biome;
        this.f_46441_ = random;
    }

    /** The key of the overworld dimension. */
    public static ResourceKey<Level> overworld() {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    }

    @Override
    public RandomSource m_213780_() {
        return f_46441_;
    }

    // Time and weather.

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    /** Day between ticks 0 and 13000 of each 24000-tick day, and not during storms. */
    public boolean m_46461_() {
        long time = Math.floorMod(dayTime, 24000L);
        return time < 13000 && !thundering;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /**
     * For the host: what the game's chunk packets give a client joining the level from: its time,
     * weather and every block, then each block entity's update tag (m_5995_ to handleUpdateTag).
     */
    protected void copyChunks(Level from) {
        gameTime = from.gameTime;
        dayTime = from.dayTime;
        raining = from.raining;
        thundering = from.thundering;
        for (LevelChunk chunk : from.chunks.values()) chunk.states().forEach((pos, state) -> m_7731_(pos, state, 19));
        for (LevelChunk chunk : from.chunks.values())
            for (BlockPos pos : chunk.m_62954_().keySet()) {
                BlockEntity server = from.m_7702_(pos);
                BlockEntity copy = m_7702_(pos);
                if (server != null && copy != null) copy.handleUpdateTag(server.m_5995_());
            }
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public boolean m_46758_(BlockPos pos) {
        return raining && m_45527_(pos);
    }

    /** One game tick: time moves on, removed entities go, block entity tickers run. */
    public void tick() {
        gameTime++;
        dayTime++;
        entities.removeIf(entity -> entity.removalReason() != null);
        List<BlockEntity> all = new ArrayList<>();
        for (LevelChunk chunk : allChunks()) all.addAll(chunk.m_62954_().values());
        for (BlockEntity blockEntity : all) {
            if (blockEntity.m_58901_()) continue;
            BlockPos pos = blockEntity.m_58899_();
            BlockState state = m_8055_(pos);
            if (state.m_60734_() instanceof EntityBlock block) tickBlockEntity(block, state, blockEntity);
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void tickBlockEntity(EntityBlock block, BlockState state, BlockEntity blockEntity) {
        BlockEntityTicker ticker = block.m_142354_(this, state, (BlockEntityType) blockEntity.m_58903_());
        if (ticker != null) ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public RecipeManager m_7465_() {
        return recipeManager;
    }

    public ChunkSource m_7726_() {
        return chunkSource;
    }

    // Blocks.

    protected java.util.Collection<LevelChunk> allChunks() {
        return chunks.values();
    }

    private LevelChunk chunkAt(BlockPos pos, boolean create) {
        long key = ((long) (pos.m_123341_() >> 4) & 0xFFFFFFFFL) | (((long) (pos.m_123343_() >> 4) & 0xFFFFFFFFL) << 32);
        return create ? chunks.computeIfAbsent(key, k -> new LevelChunk()) : chunks.get(key);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos, false);
        BlockState state = chunk == null ? null : chunk.states().get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos, false);
        BlockEntity blockEntity = chunk == null ? null : chunk.m_62954_().get(pos);
        return blockEntity == null || blockEntity.m_58901_() ? null : blockEntity;
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60734_() instanceof LiquidBlock liquid) return new FluidState(liquid.getFluid(), true);
        if (state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_)
                && Blocks.f_49990_ instanceof LiquidBlock water)
            return new FluidState(water.getFluid(), true);
        return FluidState.EMPTY;
    }

    /**
     * Puts the state at pos. The old block's m_6810_ runs, a block entity is created for entity
     * blocks, and unless flag 16 is set the neighbours get m_7417_ (shape update); one that turns to air drops its loot.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        LevelChunk chunk = chunkAt(pos, true);
        if (state.m_60795_()) chunk.states().remove(pos);
        else chunk.states().put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (old.m_60734_() != state.m_60734_()) removeBlockEntity(pos);
        if (state.m_60734_() instanceof EntityBlock block) {
            BlockEntity existing = chunk.m_62954_().get(pos);
            if (existing != null && !existing.m_58901_()) {
                existing.setBlockState(state);
            } else {
                BlockEntity created = block.m_142194_(pos, state);
                if (created != null) {
                    created.setLevel(this);
                    chunk.m_62954_().put(pos, created);
                    created.onLoad();
                }
            }
        }
        if ((flags & 16) == 0 && updateDepth < MAX_UPDATE_DEPTH) {
            updateDepth++;
            try {
                for (Direction direction : Direction.values()) {
                    BlockPos neighborPos = pos.m_121945_(direction);
                    BlockState neighbor = m_8055_(neighborPos);
                    if (neighbor.m_60795_()) continue;
                    BlockState updated = neighbor.m_60734_().m_7417_(neighbor, direction.m_122424_(), state, this, neighborPos, pos);
                    // A block that can no longer stay there breaks, dropping its loot unless flag 32 is set.
                    if (updated.m_60795_() && (flags & 32) == 0) Block.dropResources(neighbor, this, neighborPos, ItemStack.f_41583_);
                    if (updated != neighbor) m_7731_(neighborPos, updated, flags);
                }
            } finally {
                updateDepth--;
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** setBlockEntity: the block entity joins the level at its position, in place of one there, and hears onLoad. */
    public void m_151523_(BlockEntity blockEntity) {
        BlockEntity old = chunkAt(blockEntity.m_58899_(), true).m_62954_().put(blockEntity.m_58899_(), blockEntity);
        if (old != null) old.m_7651_();
        blockEntity.setLevel(this);
        blockEntity.onLoad();
    }

    /** Drops the block entity at pos (marks it removed). */
    public void removeBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos, false);
        BlockEntity removed = chunk == null ? null : chunk.m_62954_().remove(pos);
        if (removed != null) removed.m_7651_();
    }

    /** Called by BlockEntity.m_6596_ (setChanged); the positions are kept until a host clears them. */
    public void blockEntityChanged(BlockPos pos) {
        changedBlockEntities.add(pos);
    }

    public Set<BlockPos> changedBlockEntities() {
        return changedBlockEntities;
    }

    /** sendBlockUpdated: nothing to send from here (a server level sends its block entity's update to the client). */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    // Light and sky.

    /** True when no non-air block is above pos. */
    @Override
    public boolean m_45527_(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos, false);
        if (chunk == null) return true;
        for (BlockPos other : chunk.states().keySet())
            if (other.m_123341_() == pos.m_123341_() && other.m_123343_() == pos.m_123343_() && other.m_123342_() > pos.m_123342_())
                return false;
        return true;
    }

    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) return m_45527_(pos) ? 15 : 0;
        BlockState state = m_8055_(pos);
        return state.lightEmission();
    }

    /** Sky light lowered at night and in storms, or the block's own light, whichever is higher. */
    @Override
    public int m_46803_(BlockPos pos) {
        long time = Math.floorMod(dayTime, 24000L);
        int darken = (time >= 13000 && time < 23000) ? 11 : 0;
        if (raining) darken = Math.max(darken, thundering ? 5 : 3);
        return Math.max(m_45517_(LightLayer.SKY, pos) - darken, m_45517_(LightLayer.BLOCK, pos));
    }

    // Entities.

    @Override
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> entities() {
        return entities;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof Player player) players.add(player);
        return players;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities)
            if (entity != except && entity.m_20191_().intersects(box) && (filter == null || filter.test(entity)))
                found.add(entity);
        return found;
    }

    @Override
    public Player m_45924_(double x, double y, double z, double maxDistance, boolean skipCreative) {
        Player best = null;
        double bestDistance = -1;
        for (Player player : m_6907_()) {
            if (player.m_5833_() || (skipCreative && player.m_7500_())) continue;
            double distance = player.m_20275_(x, y, z);
            if ((maxDistance < 0 || distance < maxDistance * maxDistance) && (best == null || distance < bestDistance)) {
                best = player;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** True when no colliding block overlaps the box. */
    @Override
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    if (state.m_60795_() || !state.hasCollision()) continue;
                    for (AABB part : state.m_60651_(this, pos, null).boxes()) {
                        AABB placed = new AABB(part.minX + x, part.minY + y, part.minZ + z, part.maxX + x, part.maxY + y, part.maxZ + z);
                        if (placed.intersects(box)) return false;
                    }
                }
        return true;
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }

    // Effects without an engine: sounds, particles and events are not played.

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** A sound played at a position, kept for the host (no audio engine). */
    public record PlayedSound(double x, double y, double z, SoundEvent sound, float volume, float pitch) {
    }

    private final List<PlayedSound> playedSounds = new ArrayList<>();

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        playedSounds.add(new PlayedSound(x, y, z, sound, volume, pitch));
    }

    /** For the host: the sounds m_7785_ played, oldest first. */
    public List<PlayedSound> playedSounds() {
        return playedSounds;
    }

    private final List<ParticleOptions> addedParticles = new ArrayList<>();

    /** addParticle: kept for the host (no particle engine). */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        addedParticles.add(particle);
    }

    /** For the host: the particles m_7106_ added, oldest first. */
    public List<ParticleOptions> addedParticles() {
        return addedParticles;
    }

    @Override
    public void m_46796_(int event, BlockPos pos, int data) {
    }

    @Override
    public void m_220400_(Entity source, GameEvent event, Vec3 position) {
    }
}
