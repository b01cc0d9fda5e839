// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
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
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private Screen screen;

    /** The game's own layers that the mod's renderers bake: the oak boat and chest boat, each a hull of a boat's size. */
    private Minecraft() {
        entityModels.register(ModelLayers.m_171289_(Boat.Type.OAK), LayerDefinition.m_171565_(hull(), 128, 64));
        entityModels.register(ModelLayers.m_233550_(Boat.Type.OAK), LayerDefinition.m_171565_(hull(), 128, 128));
    }

    private static MeshDefinition hull() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("hull", CubeListBuilder.m_171558_().m_171481_(-11F, 0F, -11F, 22F, 9F, 22F), PartPose.f_171404_);
        return mesh;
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

    /** The client leaves its world (LoggingOut, no screen, level or player, its server player out of the server's level); returns the server level it was a copy of, or null. */
    private ServerLevel leave() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        setScreen(null);
        f_91077_ = null;
        ServerLevel left = f_91073_ == null ? null : f_91073_.copyOf();
        // The server's player of this client logs out: it leaves the server's level.
        if (left != null) left.entities().removeIf(entity -> entity instanceof ServerPlayer player && player.m_20148_().equals(f_91074_.m_20148_()));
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

    /**
     * For the host: draws one frame as the game does, the mouse at (mouseX, mouseY) in GUI pixels: the
     * level from its player's eyes (each entity, then each block entity, through the renderer
     * registered for its type, with Forge's RenderLevelStageEvent after each stage), then the open
     * screen. What a frame draws is its own: the render buffers' counts, the block states drawn and
     * the font's batched text start empty. Returns the GUI the screen was drawn on.
     */
    public GuiGraphics frame(int mouseX, int mouseY) {
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        buffers.clear();
        blockRenderer.rendered().clear();
        f_91062_.batched.clear();
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = new Camera();
            camera.setPosition(f_91074_.m_146892_());
            Vec3 eye = camera.m_90583_();
            PoseStack poseStack = new PoseStack();
            for (Entity entity : List.copyOf(f_91073_.entities())) {
                entityRenderDispatcher.m_114384_(entity, entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_,
                        entity.m_20189_() - eye.f_82481_, entity.m_146908_(), 0F, poseStack, buffers,
                        LevelRenderer.m_109541_(f_91073_, entity.m_20183_()));
            }
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, camera));
            blockEntityRenderDispatcher.m_173564_(f_91073_, camera, f_91077_);
            for (BlockEntity blockEntity : f_91073_.blockEntities()) blockEntityRenderDispatcher.m_112267_(blockEntity, 0F, poseStack, buffers);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack, camera));
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, poseStack, camera));
            buffers.m_109911_();
        }
        GuiGraphics graphics = new GuiGraphics(buffers);
        if (screen != null) screen.m_88315_(graphics, mouseX, mouseY, 0F);
        graphics.m_280262_();
        return graphics;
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
