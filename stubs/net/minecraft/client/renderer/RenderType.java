// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A named render pass, optionally bound to a texture; one shared instance per name and texture. */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(texture == null ? name : name + ":" + texture, key -> new RenderType(name, texture));
    }

    /** cutout */
    public static RenderType m_110463_() {
        return of("cutout", null);
    }

    /** translucent */
    public static RenderType m_110466_() {
        return of("translucent", null);
    }

    /** entityCutout */
    public static RenderType m_110452_(ResourceLocation texture) {
        return of("entity_cutout", texture);
    }

    /** entityTranslucent */
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
