// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client singleton. A host sets f_91073_ (level), f_91074_ (player), f_91077_ (hit result)
 * and the paused flag; the render helpers are plain objects created with the client.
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
     * For the host: one client tick. As Forge does, the client tick event is posted before (START)
     * and after (END) the loaded level's tick; a paused game does not tick its level.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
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

    public void setScreen(Screen screen) {
        this.screen = screen;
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
