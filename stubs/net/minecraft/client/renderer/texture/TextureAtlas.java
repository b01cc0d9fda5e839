// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The sprites stitched into one atlas; unknown names give the atlas's missing sprite (whole texture). */
public class TextureAtlas {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite missing;

    public TextureAtlas() {
        this.missing = new TextureAtlasSprite(new ResourceLocation("minecraft", "missingno"), 0F, 1F, 0F, 1F);
    }

    public void addSprite(TextureAtlasSprite sprite) {
        sprites.put(sprite.getName(), sprite);
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.getOrDefault(name, missing);
    }
}
