// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.jetbrains.annotations.Nullable;

/**
 * The server side level. A host creates one with new ServerLevel() (plains, random seed) or
 * new ServerLevel(seed, biomeKey) and calls tick() once per game tick.
 */
public class ServerLevel extends Level implements WorldGenLevel {
    private static final int RANDOM_TICKS_PER_SECTION = 3;

    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /** The world as saved when it was closed, until it is opened again; else null. */
    @Nullable
    private CompoundTag saved;
    /** The level whose tick is running: each stand-in server level is its own world, and sends from its tick. */
    private static ServerLevel tickingLevel;

    public ServerLevel() {
        this(RandomSource.m_216327_().m_188505_(), Biomes.f_48202_);
    }

    public ServerLevel(long seed, ResourceKey<Biome> biome) {
        this(new RegistryAccess(), seed, biome);
    }

    private ServerLevel(RegistryAccess registries, long seed, ResourceKey<Biome> biome) {
        super(false, Level.overworld(), registries, registerBiomes(registries, biome), RandomSource.m_216335_(seed));
    }

    /** Fills the biome registry with the known vanilla biomes and returns the holder of the chosen one. */
    private static Holder<Biome> registerBiomes(RegistryAccess registries, ResourceKey<Biome> chosen) {
        Registry<Biome> biomes = registries.m_175515_(Registries.f_256952_);
        Object[][] known = {
                { Biomes.f_48202_, 0.8F, 0.4F }, { Biomes.f_48203_, 2.0F, 0.0F }, { Biomes.f_48207_, 0.8F, 0.9F },
                { Biomes.f_220595_, 0.8F, 0.9F }, { Biomes.f_48222_, 0.95F, 0.9F }, { Biomes.f_186769_, 0.95F, 0.8F },
                { Biomes.f_48197_, 0.95F, 0.9F }, { Biomes.f_48157_, 2.0F, 0.0F }, { Biomes.f_48158_, 2.0F, 0.0F },
                { Biomes.f_48182_, 0.0F, 0.5F }, { Biomes.f_186761_, -0.3F, 0.9F }, { Biomes.f_48209_, 2.0F, 0.0F } };
        for (Object[] entry : known) {
            @SuppressWarnings("unchecked")
            ResourceKey<Biome> key = (ResourceKey<Biome>) entry[0];
            if (biomes.m_7745_(key.m_135782_()) == null)
                biomes.register(key.m_135782_(), new Biome((Float) entry[1], (Float) entry[2]));
        }
        return biomes.m_203636_(chosen).orElseThrow(() -> new IllegalArgumentException("Unknown biome " + chosen));
    }

    /** For the host: the stand-in client's level while it is this level's copy (its player is here), else null. */
    public ClientLevel client() {
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        return client != null && client.copyOf() == this ? client : null;
    }

    /**
     * As the game's block update packets do, a block set here is set on the client's copy too (its
     * neighbours' changes come the same way), then its block entity's update follows.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!super.m_7731_(pos, state, flags)) return false;
        ClientLevel client = client();
        if (client != null) {
            client.m_7731_(pos, m_8055_(pos), 19);
            m_7260_(pos, state, state, flags);
        }
        return true;
    }

    /** addFreshEntity: as the game's spawn packet does, the entity joins the client's copy too. */
    @Override
    public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        ClientLevel client = client();
        if (client != null) client.addCopy(entity);
        return true;
    }

    /** sendBlockUpdated: the block entity's update packet (m_58483_), if it has one, reaches the client's block entity there. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        ClientLevel client = client();
        BlockEntity blockEntity = m_7702_(pos);
        BlockEntity copy = client == null ? null : client.m_7702_(pos);
        if (blockEntity != null && copy != null && blockEntity.m_58483_() instanceof ClientboundBlockEntityDataPacket packet)
            copy.onDataPacket(new Connection(), packet);
    }

    /**
     * For the host: the world is saved and closed, as the game does when its player leaves it: its
     * saved data is written (and loaded again when next asked for), each block entity is saved with its
     * id and position (saveWithFullMetadata) and each entity of a registered type (players have none)
     * with its type id (save); then they are unloaded.
     */
    public void close() {
        m_8895_().save();
        m_8895_().clearCache();
        ListTag blockEntities = new ListTag();
        for (LevelChunk chunk : allChunks()) {
            for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                blockEntities.add(blockEntity.saveWithFullMetadata());
                blockEntity.m_7651_();
            }
            chunk.m_62954_().clear();
        }
        ListTag entities = new ListTag();
        for (Entity entity : entities()) {
            CompoundTag tag = new CompoundTag();
            if (entity.save(tag)) entities.add(tag);
        }
        entities().clear();
        saved = new CompoundTag();
        saved.m_128365_("BlockEntities", blockEntities);
        saved.m_128365_("Entities", entities);
    }

    /**
     * For the host: a closed world is loaded again, as the game does when a player joins it: each
     * saved block entity and entity is made anew from its tag through its own load (loadStatic,
     * EntityType.create).
     */
    public void open() {
        if (saved == null) return;
        ListTag blockEntities = saved.m_128437_("BlockEntities", Tag.TAG_COMPOUND);
        for (int i = 0; i < blockEntities.size(); i++) {
            CompoundTag tag = blockEntities.m_128728_(i);
            BlockPos pos = new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
            BlockEntity blockEntity = BlockEntity.loadStatic(pos, m_8055_(pos), tag);
            if (blockEntity != null) m_151523_(blockEntity);
        }
        ListTag entities = saved.m_128437_("Entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entities.size(); i++) EntityType.create(entities.m_128728_(i), this).ifPresent(this::m_7967_);
        saved = null;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player player : super.m_6907_()) if (player instanceof ServerPlayer serverPlayer) players.add(serverPlayer);
        return players;
    }

    /** No particles are drawn; returns how many players are within 32 blocks (who would see them). */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        int seen = 0;
        for (ServerPlayer player : m_6907_()) if (player.m_20275_(x, y, z) < 32 * 32) seen++;
        return seen;
    }

    /**
     * Also gives randomly ticking blocks their random ticks (3 per 16x16x16 section on average).
     * As Forge does, the level tick event is posted before (START) and after (END) the level's tick.
     */
    @Override
    public void tick() {
        ServerLevel outer = tickingLevel;
        tickingLevel = this;
        try {
            tickWorld();
        } finally {
            tickingLevel = outer;
        }
    }

    /** For the host: the level whose tick is running (the world whose packets go out now), or null. */
    public static ServerLevel ticking() {
        return tickingLevel;
    }

    private void tickWorld() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        super.tick();
        List<Map.Entry<BlockPos, BlockState>> ticking = new ArrayList<>();
        for (LevelChunk chunk : allChunks())
            for (Map.Entry<BlockPos, BlockState> entry : chunk.states().entrySet())
                if (entry.getValue().isRandomlyTicking()) ticking.add(Map.entry(entry.getKey(), entry.getValue()));
        for (Map.Entry<BlockPos, BlockState> entry : ticking) {
            if (f_46441_.m_188503_(4096) >= RANDOM_TICKS_PER_SECTION) continue;
            BlockState state = m_8055_(entry.getKey());
            if (state == entry.getValue()) state.m_60734_().m_213898_(state, this, entry.getKey(), f_46441_);
        }
        // Each entity (players too) ticks; its tick count goes up first. Then the client's copy follows them.
        for (Entity entity : List.copyOf(entities())) {
            entity.f_19797_++;
            entity.m_8119_();
        }
        if (client() != null) client().followEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
