/*
 * Renders a growing vis crystal crop as a cluster of tinted hexagonal shards. At class load it
 * precomputes 24 shard placements and 18 shard faces. Each frame, the block's growth stage selects
 * how many shards to draw and how much to scale them. Every shard is pushed onto the pose stack,
 * tilted, spun, scaled, and then emitted face by face. Each face is a four-vertex quad of one
 * white block sprite, tinted by the seed's aspect colour times a per-face shade.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.fendaza.forestryadditions.compat.thaumcraft.VisCrystalCropBlock;
import com.fendaza.forestryadditions.compat.thaumcraft.VisCrystalCropBlockEntity;
import com.fendaza.forestryadditions.compat.thaumcraft.VisCrystalPlanting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public final class VisCrystalGrowthRenderer implements BlockEntityRenderer<VisCrystalCropBlockEntity> {
    private static final ResourceLocation CRYSTAL_TEXTURE = new ResourceLocation("block/white_concrete");
    /**
     * The block's AGE value indexes this table directly, so stages 0 to 4 show 2, 6, 10, 16 and
     * then all 24 shards. The last entry must not exceed the length of SHARDS.
     */
    private static final int[] SHARDS_PER_STAGE = { 2, 6, 10, 16, 24 };
    private static final Shard[] SHARDS = createShards();

    public VisCrystalGrowthRenderer(BlockEntityRendererProvider.Context context) { }

    @Override
    public void m_6922_(
        VisCrystalCropBlockEntity crystal,
        float partialTick,
        PoseStack poses,
        MultiBufferSource buffers,
        int light,
        int overlay
    ) {
        // Nothing is drawn for an empty seed, a missing world, or a seed with no aspect.
        if (crystal.seed().m_41619_() || crystal.m_58904_() == null) return;
        var aspect = VisCrystalPlanting.aspect(crystal.seed());
        if (aspect == null) return;
        var stage = crystal.m_58900_().m_61143_(VisCrystalCropBlock.AGE);
        // The sprite is plain white, so the vertex colour alone gives the shard its aspect hue.
        var sprite = Minecraft.m_91087_()
            .m_91258_(TextureAtlas.f_118259_)
            .apply(CRYSTAL_TEXTURE);
        var vertices = buffers.m_6299_(RenderType.m_110458_(
            TextureAtlas.f_118259_
        ));
        // Shards are taken in index order, so earlier stages always show a prefix of the later
        // ones and existing shards never move as the crop grows.
        for (var index = 0; index < SHARDS_PER_STAGE[stage]; index++) {
            var shard = SHARDS[index];
            // Each shard's push and pop isolate its translate, rotations and scale so they do not
            // accumulate into the next shard.
            poses.m_85836_();
            poses.m_252880_(shard.x, shard.y, shard.z);
            poses.m_252781_(Axis.f_252529_.m_252977_(shard.tiltX));
            poses.m_252781_(Axis.f_252403_.m_252977_(shard.tiltZ));
            // The extra spin of 47 degrees per index keeps neighbouring shards from showing the
            // same face orientation.
            poses.m_252781_(Axis.f_252436_.m_252977_(index * 47.0F));
            // The stage scale runs from 0.65 at stage 0 to 1.73 at stage 4; a ring-0 shard of
            // length 0.12 therefore grows from 0.078 to about 0.208.
            var length = shard.length * (0.65F + stage * 0.27F);
            poses.m_85841_(length, length, length);
            for (var face : FACES)
                renderFace(
                    vertices,
                    poses.m_85850_(),
                    sprite,
                    face,
                    aspect.getColor(),
                    light,
                    overlay
                );
            poses.m_85849_();
        }
    }

    /**
     * Lays out shards in six rings of four. Even and odd indices alternate between x stakes 0.32
     * and 0.68, and index mod 4 picks the z stake, so each ring covers all four corners. Ring
     * angles step by 137.5 degrees, and odd shards get 80 degrees more. Each shard sits 0.065 off
     * its stake along that angle. Its tilt of up to 42 degrees follows the same angle. Example,
     * index 0: angle 0 gives x 0.385, z 0.32, y 0.12, length 0.12, tiltX 0, tiltZ -42.
     */
    private static Shard[] createShards() {
        var shards = new Shard[24];
        for (var index = 0; index < shards.length; index++) {
            var ring = index / 4;
            var angle = ring * 137.5F + (index % 2) * 80.0F;
            var radians = Math.toRadians(angle);
            var stakeX = index % 2 == 0 ? 0.32F : 0.68F;
            var stakeZ = index % 4 < 2 ? 0.32F : 0.68F;
            var x = stakeX + (float) Math.cos(radians) * 0.065F;
            var z = stakeZ + (float) Math.sin(radians) * 0.065F;
            // ring*5 mod 6 gives 0, 5, 4, 3, 2, 1 for rings 0 to 5, so each ring gets its own
            // height step of 0.11. Index mod 4 adds up to 0.054 so shards in one ring do not sit
            // level.
            var y = 0.12F + (ring * 5 % 6) * 0.11F + (index % 4) * 0.018F;
            shards[index] = new Shard(
                x,
                y,
                z,
                0.12F + (ring % 3) * 0.026F,
                (float) Math.sin(radians) * 42.0F,
                (float) -Math.cos(radians) * 42.0F
            );
        }
        return shards;
    }

    /**
     * This field is declared after SHARDS and is read only at render time, after static
     * initialisation has finished.
     */
    private static final CrystalFace[] FACES = createFaces();

    /**
     * Builds a six-sided crystal with three quads per side: a tapered wall, a top triangle to the
     * tip and a bottom triangle to the origin. The triangles repeat one corner to fill the fourth
     * vertex. The wall's lower rim has radius 0.187 at y 0.13 and its upper rim has radius 0.24 at
     * y 0.68. Shade rises from 0.64 on side 0 to 0.915 on side 5. Tops add 0.15, capped at 1, and
     * bottoms take 0.8 of the side's shade.
     */
    private static CrystalFace[] createFaces() {
        var faces = new CrystalFace[18];
        var radius = 0.24F;
        var bottom = new Vector3f(0, 0, 0);
        var tip = new Vector3f(0, 1, 0);
        for (var side = 0; side < 6; side++) {
            var angle = side * Math.PI / 3;
            var nextAngle = ((side + 1) % 6) * Math.PI / 3;
            var x = (float) Math.cos(angle);
            var z = (float) Math.sin(angle);
            var nextX = (float) Math.cos(nextAngle);
            var nextZ = (float) Math.sin(nextAngle);
            var a = new Vector3f(
                x * radius * 0.78F,
                0.13F,
                z * radius * 0.78F
            );
            var b = new Vector3f(
                nextX * radius * 0.78F,
                0.13F,
                nextZ * radius * 0.78F
            );
            var c = new Vector3f(nextX * radius, 0.68F, nextZ * radius);
            var d = new Vector3f(x * radius, 0.68F, z * radius);
            var shade = 0.64F + side * 0.055F;
            faces[side * 3] = face(a, d, c, b, shade);
            faces[side * 3 + 1] = face(d, tip, c, c, Math.min(1.0F, shade + 0.15F));
            faces[side * 3 + 2] = face(bottom, a, b, b, shade * 0.8F);
        }
        return faces;
    }

    private static CrystalFace face(
        Vector3f a,
        Vector3f b,
        Vector3f c,
        Vector3f d,
        float shade
    ) {
        // The normal is the cross product of the first two edges from a. It stays defined for the
        // triangles because their repeated corner is the last one. Swapping the corner order would
        // flip the lighting.
        var normal = new Vector3f(b)
            .sub(a)
            .cross(new Vector3f(c).sub(a))
            .normalize();
        return new CrystalFace(a, b, c, d, normal, shade);
    }

    private static void renderFace(
        VertexConsumer vertices,
        PoseStack.Pose pose,
        TextureAtlasSprite sprite,
        CrystalFace face,
        int color,
        int light,
        int overlay
    ) {
        // Each channel is scaled by the face shade and rounded. For example, colour 0x33AAFF at
        // shade 0.64 gives red 33, green 109 and blue 163; alpha is fixed at 255.
        var red = Math.round(((color >> 16) & 0xff) * face.shade);
        var green = Math.round(((color >> 8) & 0xff) * face.shade);
        var blue = Math.round((color & 0xff) * face.shade);
        // The sprite's four corner UVs go to a, b, c and d in order, so the whole texture
        // stretches over each quad.
        vertex(
            vertices,
            pose,
            face.a,
            sprite.m_118409_(),
            sprite.m_118412_(),
            face.normal,
            red,
            green,
            blue,
            light,
            overlay
        );
        vertex(
            vertices,
            pose,
            face.b,
            sprite.m_118410_(),
            sprite.m_118412_(),
            face.normal,
            red,
            green,
            blue,
            light,
            overlay
        );
        vertex(
            vertices,
            pose,
            face.c,
            sprite.m_118410_(),
            sprite.m_118411_(),
            face.normal,
            red,
            green,
            blue,
            light,
            overlay
        );
        vertex(
            vertices,
            pose,
            face.d,
            sprite.m_118409_(),
            sprite.m_118411_(),
            face.normal,
            red,
            green,
            blue,
            light,
            overlay
        );
    }

    private static void vertex(
        VertexConsumer vertices,
        PoseStack.Pose pose,
        Vector3f position,
        float u,
        float v,
        Vector3f normal,
        int red,
        int green,
        int blue,
        int light,
        int overlay
    ) {
        // Position goes through the pose's position matrix and the normal through its normal
        // matrix, so the per-shard tilt and scale reach both.
        vertices
            .m_252986_(pose.m_252922_(), position.x, position.y, position.z)
            .m_6122_(red, green, blue, 255)
            .m_7421_(u, v)
            .m_86008_(overlay)
            .m_85969_(light)
            .m_252939_(pose.m_252943_(), normal.x, normal.y, normal.z)
            .m_5752_();
    }

    private record Shard(
        float x,
        float y,
        float z,
        float length,
        float tiltX,
        float tiltZ
    ) { }

    private record CrystalFace(
        Vector3f a,
        Vector3f b,
        Vector3f c,
        Vector3f d,
        Vector3f normal,
        float shade
    ) { }
}
