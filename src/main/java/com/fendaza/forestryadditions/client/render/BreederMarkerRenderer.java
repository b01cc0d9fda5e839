/*
 * Draws a floating text label above a filled breeder marker block. The label shows the line name,
 * its generation and up to three genes taken from the marker's passport tag. The draw routine
 * stops early unless the marker is filled, a local player exists and the player is within the
 * configured range. When the config asks for it, the crosshair must also be on this block. Only
 * then does it build the lines and lay them out around one anchor point.
 */
package com.fendaza.forestryadditions.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fendaza.forestryadditions.apiculture.BreederMarkerBlockEntity;
import com.fendaza.forestryadditions.apiculture.PassportData;
import com.fendaza.forestryadditions.core.FAConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.joml.Matrix4f;

public final class BreederMarkerRenderer implements BlockEntityRenderer<BreederMarkerBlockEntity> {
    private final Font font;

    public BreederMarkerRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.m_173586_();
    }

    @Override
    public void m_6922_(BreederMarkerBlockEntity marker, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!marker.isFilled() || minecraft.f_91074_ == null) {
            return;
        }

        double range = FAConfig.BREEDER_MARKER_LABEL_RANGE.get();
        // The squared distance from the player to the block centre is compared to range squared,
        // so no root is taken; a range of 8 lets the label show up to a squared distance of 64.
        if (minecraft.f_91074_.m_20275_(marker.m_58899_().m_123341_() + 0.5D, marker.m_58899_().m_123342_() + 0.5D, marker.m_58899_().m_123343_() + 0.5D) > range * range) {
            return;
        }

        if (FAConfig.BREEDER_MARKER_REQUIRE_LOOK.get() && !isLookingAt(marker)) {
            return;
        }

        List<Component> lines = createLines(marker);
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 1.55D, 0.5D);
        poseStack.m_252781_(minecraft.m_91290_().m_253208_());
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // Lines are 10 units apart and the first starts at -(n-1)*5, which centres the text on the
        // anchor; for four lines y runs -15, -5, 5, 15.
        float y = -(lines.size() - 1) * 5F;
        for (Component line : lines) {
            // Half the measured width, negated, centres each line horizontally.
            float x = -font.m_92852_(line) / 2F;
            font.m_272077_(line, x, y, 0xFFFFFFFF, false, matrix, buffers, Font.DisplayMode.NORMAL, 0x66000000, packedLight);
            y += 10F;
        }
        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(BreederMarkerBlockEntity marker) {
        return true;
    }

    private static boolean isLookingAt(BreederMarkerBlockEntity marker) {
        HitResult hit = Minecraft.m_91087_().f_91077_;
        // A miss or an entity hit fails the pattern test, so only a block hit at this marker's
        // exact position counts.
        return hit instanceof BlockHitResult blockHit && blockHit.m_82425_().equals(marker.m_58899_());
    }

    private static List<Component> createLines(BreederMarkerBlockEntity marker) {
        CompoundTag data = marker.getPassport();
        List<Component> lines = new ArrayList<>();
        lines.add(marker.getLineName().m_6881_().m_130940_(ChatFormatting.GOLD));

        // The Stable flag picks both the translation key and the colour on the next line: green
        // for stable, yellow otherwise; Generation fills the key's argument.
        MutableComponent generation = Component.m_237110_(data.m_128471_("Stable") ? "marker.forestryadditions.generation_stable" : "marker.forestryadditions.generation", data.m_128451_("Generation"));
        lines.add(generation.m_130940_(data.m_128471_("Stable") ? ChatFormatting.GREEN : ChatFormatting.YELLOW));

        ListTag genes = PassportData.getGenes(data);
        // The list is capped at three genes; with no genes, only the name and generation lines
        // remain.
        for (int i = 0; i < Math.min(3, genes.size()); i++) {
            CompoundTag gene = genes.m_128728_(i);
            lines.add(PassportData.getGeneName(gene).m_6881_()
                    .m_7220_(Component.m_237113_(": "))
                    .m_7220_(PassportData.getGeneValue(gene))
                    .m_130940_(ChatFormatting.AQUA));
        }
        return lines;
    }
}
