/*
 * Renders the industrial centrifuge and squeezer blocks from one shared model layer, with
 * per-machine textures named by a prefix. createBodyLayer defines the geometry registered under
 * MACHINE_LAYER, and the constructor pulls the four named parts from that baked layer and builds
 * the three texture paths. Each draw turns the model to the block's facing, tilts it, draws the
 * base parts, turns it again and draws both tanks. Light comes from getSurfaceLight, which
 * brightens the supplied value with that of the six neighbouring blocks.
 */
package com.fendaza.forestryadditions.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class IndustrialMachineRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    public static final ModelLayerLocation MACHINE_LAYER = new ModelLayerLocation(new ResourceLocation("forestryadditions", "industrial_machine"), "main");

    private final ModelPart baseFront;
    private final ModelPart baseBack;
    private final ModelPart resourceTank;
    private final ModelPart productTank;
    private final ResourceLocation baseTexture;
    private final ResourceLocation resourceTankTexture;
    private final ResourceLocation productTankTexture;

    public IndustrialMachineRenderer(BlockEntityRendererProvider.Context context, String texturePrefix) {
        ModelPart root = context.m_173582_(MACHINE_LAYER);
        // These part names must match the names given in createBodyLayer so that each field gets
        // the cube defined there.
        this.baseFront = root.m_171324_("basefront");
        this.baseBack = root.m_171324_("baseback");
        this.resourceTank = root.m_171324_("resourceTank");
        this.productTank = root.m_171324_("productTank");
        this.baseTexture = new ResourceLocation("forestryadditions", "textures/block/" + texturePrefix + "_base.png");
        // Both tank textures are always the empty variants, so the tanks show no fill level.
        this.resourceTankTexture = new ResourceLocation("forestryadditions", "textures/block/" + texturePrefix + "_tank_resource_empty.png");
        this.productTankTexture = new ResourceLocation("forestryadditions", "textures/block/" + texturePrefix + "_tank_product_empty.png");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The two 16x4x16 slabs sit at y 0 and y 12. The two 12x16x6 tanks start at x 2 with z 2
        // and z 8, so they lie side by side from 2 to 8 and from 8 to 14 along z. All parts share
        // texture origin 0,0 on a 64x32 sheet.
        root.m_171599_("basefront", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0F, 0.0F, 0.0F, 16.0F, 4.0F, 16.0F), PartPose.f_171404_);
        root.m_171599_("baseback", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0F, 0.0F, 0.0F, 16.0F, 4.0F, 16.0F), PartPose.m_171419_(0.0F, 12.0F, 0.0F));
        root.m_171599_("resourceTank", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0F, 0.0F, 0.0F, 12.0F, 16.0F, 6.0F), PartPose.m_171419_(2.0F, 0.0F, 2.0F));
        root.m_171599_("productTank", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0F, 0.0F, 0.0F, 12.0F, 16.0F, 6.0F), PartPose.m_171419_(2.0F, 0.0F, 8.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6922_(T tile, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        int surfaceLight = getSurfaceLight(tile, packedLight);
        poseStack.m_85836_();
        rotateByFacing(tile.m_58900_(), poseStack);
        // Moving to the block centre, rotating and moving back makes the -1.5707964 turn pivot on
        // the centre rather than the corner, which keeps the model inside its block.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_252781_(Axis.f_252529_.m_252961_(-1.5707964F));
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
        // Both base parts share one buffer because they use the same base texture.
        VertexConsumer baseBuffer = bufferSource.m_6299_(RenderType.m_110452_(baseTexture));
        baseFront.m_104301_(poseStack, baseBuffer, surfaceLight, packedOverlay);
        baseBack.m_104301_(poseStack, baseBuffer, surfaceLight, packedOverlay);

        // A second centred turn about another axis is added on top of the first, so the tanks
        // inherit both rotations.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_252781_(Axis.f_252436_.m_252961_(-1.5707964F));
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
        // Each tank asks for its own buffer because each has its own texture.
        resourceTank.m_104301_(poseStack, bufferSource.m_6299_(RenderType.m_110452_(resourceTankTexture)), surfaceLight, packedOverlay);
        productTank.m_104301_(poseStack, bufferSource.m_6299_(RenderType.m_110452_(productTankTexture)), surfaceLight, packedOverlay);
        poseStack.m_85849_();
    }

    // Takes the highest sky and block light of the neighbouring blocks, each on its own, since the
    // machine block itself is solid.
    private static int getSurfaceLight(BlockEntity tile, int fallbackLight) {
        // Without a level there are no neighbours to sample, so the caller's light is used
        // unchanged.
        if (tile.m_58904_() == null) {
            return fallbackLight;
        }
        BlockPos pos = tile.m_58899_();
        // Starting from the fallback means the result is never darker than the light passed in.
        int light = fallbackLight;
        for (Direction direction : Direction.values()) {
            int sampledLight = LevelRenderer.m_109541_(tile.m_58904_(), pos.m_121945_(direction));
            // The low 16 bits hold block light and the high 16 bits hold sky light, and each is
            // maxed separately. For example, 0x00F00050 against 0x00A000C0 gives block 0xC0 and
            // sky 0xF0, so 0x00F000C0.
            int blockLight = Math.max(light & 0xFFFF, sampledLight & 0xFFFF);
            int skyLight = Math.max(light >>> 16, sampledLight >>> 16);
            light = skyLight << 16 | blockLight;
        }
        return light;
    }

    private static void rotateByFacing(BlockState state, PoseStack poseStack) {
        // Blocks without the horizontal facing property are drawn unrotated.
        if (!state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
            return;
        }
        Direction facing = state.m_61143_(HorizontalDirectionalBlock.f_54117_);
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        float yaw;
        // North is the unrotated case; south gets 180, west 90 and east -90.
        switch (facing) {
            case SOUTH -> yaw = 180.0F;
            case WEST -> yaw = 90.0F;
            case EAST -> yaw = -90.0F;
            case NORTH -> yaw = 0.0F;
            default -> yaw = 0.0F;
        }
        // Rotating between the two half-block moves keeps the yaw centred on the block.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
    }
}
