/*
 * Draws a cluster of tinted crystal shards on each vis crystal crop. render looks up the aspect of
 * the planted seed and reads the block's AGE stage. The stage picks how many of the 24 precomputed
 * shards to draw and how large. Each shard gets its own translation, tilts and spin, then emits
 * the same 18-face pointed prism from FACES. Those faces are coloured by the aspect colour times
 * each face's shade over a white sprite.
 */
package com.fendaza.forestryadditions.compat.thaumaturge.client;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.fendaza.forestryadditions.compat.thaumaturge.VisCrystalCropBlock;
import com.fendaza.forestryadditions.compat.thaumaturge.VisCrystalCropBlockEntity;
import com.fendaza.forestryadditions.compat.thaumaturge.VisCrystalPlanting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public final class VisCrystalGrowthRenderer implements BlockEntityRenderer<VisCrystalCropBlockEntity> {
    /**
     * A white block sprite, so the vertex colours alone set the crystal's hue.
     */
    private static final ResourceLocation CRYSTAL_TEXTURE = ResourceLocation.withDefaultNamespace("block/white_concrete");
    /**
     * Shard counts indexed by AGE: stage 0 draws the first 2 shards and stage 4 all 24.
     */
    private static final int[] SHARDS_PER_STAGE = {2, 6, 10, 16, 24};
    private static final Shard[] SHARDS = createShards();
    private static Shard[] createShards() {
        Shard[] shards = new Shard[24];
        for (int i = 0; i < shards.length; i++) {
            // Every four shards form a ring. The parity of i picks the x stake and i%4 the z
            // stake, so each ring places one shard near each point (0.32 or 0.68 on each axis).
            int ring = i / 4;
            float angle = ring * 137.5F + (i % 2) * 80.0F;
            double radians = Math.toRadians(angle);
            float stakeX = i % 2 == 0 ? 0.32F : 0.68F;
            float stakeZ = i % 4 < 2 ? 0.32F : 0.68F;
            float x = stakeX + (float) Math.cos(radians) * 0.065F;
            float z = stakeZ + (float) Math.sin(radians) * 0.065F;
            // The ring height step (ring*5)%6 runs 0,5,4,3,2,1. For example, i=5 (ring 1) sits at
            // 0.12+0.55+0.018 = 0.688.
            float y = 0.12F + ((ring * 5) % 6) * 0.11F + (i % 4) * 0.018F;
            shards[i] = new Shard(x, y, z,
                    0.12F + (ring % 3) * 0.026F,
                    (float) Math.sin(radians) * 42.0F,
                    (float) -Math.cos(radians) * 42.0F);
        }
        return shards;
    }
    private static final CrystalFace[] FACES = createFaces();

    public VisCrystalGrowthRenderer(BlockEntityRendererProvider.Context context) {}

    @Override public void render(VisCrystalCropBlockEntity crystal, float partialTick, PoseStack poses, MultiBufferSource buffers, int light, int overlay) {
        // Nothing is drawn without a seed or a level, or when the seed maps to no aspect.
        if (crystal.seed().isEmpty() || crystal.getLevel() == null) return;
        Holder<IAspect> aspect = VisCrystalPlanting.aspect(crystal.getLevel(), crystal.seed());
        if (aspect == null) return;
        int stage = crystal.getBlockState().getValue(VisCrystalCropBlock.AGE);
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS).apply(CRYSTAL_TEXTURE);
        // The no-cull type draws faces from both sides, so quad winding never hides a face.
        VertexConsumer vertices = buffers.getBuffer(RenderType.entityCutoutNoCull(TextureAtlas.LOCATION_BLOCKS));
        for (int index = 0; index < SHARDS_PER_STAGE[stage]; index++) { Shard shard = SHARDS[index];
            poses.pushPose();
            poses.translate(shard.x, shard.y, shard.z);
            poses.mulPose(Axis.XP.rotationDegrees(shard.tiltX));
            poses.mulPose(Axis.ZP.rotationDegrees(shard.tiltZ));
            poses.mulPose(Axis.YP.rotationDegrees(index * 47.0F));
            // The growth factor runs from 0.65 at stage 0 to 1.73 at stage 4, so a 0.12 shard
            // grows to about 0.21 blocks.
            float length = shard.length * (0.65F + stage * 0.27F);
            poses.scale(length, length, length);
            for (var face : FACES)
                renderFace(vertices, poses.last(), sprite, face, aspect.value().color(), light, overlay);
            poses.popPose();
        }
    }

    // Hexagonal prism with a pointed top and a closed base, three faces per side.
    private static CrystalFace[] createFaces() {
        CrystalFace[] faces = new CrystalFace[18];
        float radius = 0.24F;
        Vector3f bottom = new Vector3f(0, 0, 0), tip = new Vector3f(0, 1, 0);
        for (int side = 0; side < 6; side++) {
            double angle = side * Math.PI / 3.0;
            // Wrapping with %6 makes the last side end at angle 0, closing the ring.
            double nextAngle = ((side + 1) % 6) * Math.PI / 3.0;
            float x = (float) Math.cos(angle), z = (float) Math.sin(angle);
            float nextX = (float) Math.cos(nextAngle), nextZ = (float) Math.sin(nextAngle);
            // The lower ring has radius 0.78×0.24 ≈ 0.187 at y 0.13 and the upper ring 0.24 at y
            // 0.68, so the walls flare as they rise.
            Vector3f a = new Vector3f(x * radius * 0.78F, 0.13F, z * radius * 0.78F);
            Vector3f b = new Vector3f(nextX * radius * 0.78F, 0.13F, nextZ * radius * 0.78F);
            Vector3f c = new Vector3f(nextX * radius, 0.68F, nextZ * radius);
            Vector3f d = new Vector3f(x * radius, 0.68F, z * radius);
            // Shade climbs from 0.64 to 0.915 across the sides. The tip face adds 0.15 capped at
            // 1, and the base takes 80 percent.
            float shade = 0.64F + side * 0.055F;
            faces[side * 3] = face(a, d, c, b, shade);
            // Triangles are passed as quads with the last point repeated, since each face has four
            // vertices. The base triangles reach down to the origin.
            faces[side * 3 + 1] = face(d, tip, c, c, Math.min(1.0F, shade + 0.15F));
            faces[side * 3 + 2] = face(bottom, a, b, b, shade * 0.8F);
        }
        return faces;
    }

    private static CrystalFace face(Vector3f a, Vector3f b, Vector3f c, Vector3f d, float shade) {
        // Copies are needed because JOML sub and cross change the vector they run on. The normal
        // uses only the first three points, so a repeated fourth point does not affect it.
        Vector3f normal = new Vector3f(b).sub(a).cross(new Vector3f(c).sub(a)).normalize();
        return new CrystalFace(a, b, c, d, normal, shade);
    }

    private static void renderFace(VertexConsumer vertices, PoseStack.Pose pose, TextureAtlasSprite sprite, CrystalFace face, int color, int light, int overlay) {
        // Each channel is scaled by shade and rounded: 0xFF8000 at 0.8 gives 204, 102, 0. Alpha is
        // fixed at 255 whatever the colour holds.
        int red = Math.round(((color >> 16) & 0xFF) * face.shade);
        int green = Math.round(((color >> 8) & 0xFF) * face.shade);
        int blue = Math.round((color & 0xFF) * face.shade);
        vertex(vertices, pose, face.a, sprite.getU0(), sprite.getV1(), face.normal, red, green, blue, light, overlay);
        vertex(vertices, pose, face.b, sprite.getU1(), sprite.getV1(), face.normal, red, green, blue, light, overlay);
        vertex(vertices, pose, face.c, sprite.getU1(), sprite.getV0(), face.normal, red, green, blue, light, overlay);
        vertex(vertices, pose, face.d, sprite.getU0(), sprite.getV0(), face.normal, red, green, blue, light, overlay);
    }

    private static void vertex(VertexConsumer vertices, PoseStack.Pose pose, Vector3f position, float u, float v, Vector3f normal, int red, int green, int blue, int light, int overlay) {
        // The pose transforms both the position and the normal, so tilt and spin carry into
        // lighting.
        vertices.addVertex(pose, position).setColor(red, green, blue, 255).setUv(u, v).setOverlay(overlay).setLight(light).setNormal(pose, normal.x, normal.y, normal.z);
    }

    private record Shard(float x, float y, float z, float length, float tiltX, float tiltZ) {}
    private record CrystalFace(Vector3f a, Vector3f b, Vector3f c, Vector3f d, Vector3f normal, float shade) {}
}
