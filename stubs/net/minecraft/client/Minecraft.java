// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * The client singleton. Its level (f_91073_) and player (f_91074_) are those of the world it joined
 * (joinWorld); a host sets f_91077_ (hit result) and the paused flag; the render helpers are plain
 * objects created with the client. Its window is 800x600 at GUI scale 2: screens are 400x300.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** hitResult */
    public HitResult f_91077_;
    /** font */
    public final Font f_91062_ = new Font();
    /** gui */
    public final Gui f_91065_ = new Gui();
    public boolean paused;
    /** For the host: the window's size in GUI pixels, which a screen is laid out at. */
    public int guiWidth = 400;
    public int guiHeight = 300;

    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher =
            new BlockEntityRenderDispatcher(f_91062_, entityModels);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private Screen screen;

    /** The game's own layers that the mod's renderers bake: the oak boat and chest boat. */
    private Minecraft() {
        entityModels.register(ModelLayers.m_171289_(Boat.Type.OAK), LayerDefinition.m_171565_(new MeshDefinition(), 128, 64));
        entityModels.register(ModelLayers.m_233550_(Boat.Type.OAK), LayerDefinition.m_171565_(new MeshDefinition(), 128, 128));
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * For the host: this client's player joins the server's level standing on pos, as joining a world
     * does: a client already in a world leaves it first (Forge's LoggingOut; another world than this
     * one is saved and closed, see leaveWorld), and a world left before is loaded again
     * (ServerLevel.open); the client's level becomes the copy of the server's level, and its player
     * the server's player of the same profile (an offline player's, from the name), whom the server
     * adds to its level and announces with Forge's PlayerLoggedInEvent. Returns the server's player.
     */
    public ServerPlayer joinWorld(ServerLevel level, String name, BlockPos pos) {
        ServerLevel left = leave();
        if (left != null && left != level) left.close();
        level.open();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(level, profile);
        f_91073_ = new ClientLevel(level);
        f_91074_ = new LocalPlayer(f_91073_, profile);
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        f_91074_.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        f_91073_.m_7967_(f_91074_);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * For the host: the player leaves its world, as quitting to the title screen does: Forge's
     * LoggingOut is posted, the screen closes, the server's level is saved and closed
     * (ServerLevel.close), and the client has no level or player until it joins one.
     */
    public void leaveWorld() {
        ServerLevel left = leave();
        if (left != null) left.close();
    }

    /** The client leaves its world (LoggingOut, no screen, level or player); returns the server level it was a copy of, or null. */
    private ServerLevel leave() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        setScreen(null);
        f_91077_ = null;
        ServerLevel left = f_91073_ == null ? null : f_91073_.copyOf();
        f_91073_ = null;
        f_91074_ = null;
        return left;
    }

    /**
     * For the host: one client tick. As Forge does, the client tick event is posted before (START)
     * and after (END) the loaded level's tick; a paused game does not tick its level. The open
     * screen ticks too.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) screen.m_86600_();
        if (f_91073_ != null && !paused) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** isPaused */
    public boolean m_91104_() {
        return paused;
    }

    public Screen getScreen() {
        return screen;
    }

    /** Shows the screen (none when null), laid out at the window's size as the game does. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public TextureAtlas getAtlas(ResourceLocation location) {
        return atlases.computeIfAbsent(location, key -> new TextureAtlas());
    }

    /** getTextureAtlas: sprite lookup in that atlas */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation location) {
        return getAtlas(location)::getSprite;
    }
}
