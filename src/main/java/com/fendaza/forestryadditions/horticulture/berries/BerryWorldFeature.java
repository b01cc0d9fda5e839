/*
 * World-generation feature that places one finished, mature berry tree of a fixed variant at the
 * context's origin. It checks soil and space like BerryTreeHelper.canPlant but accepts only
 * BlockTags.f_144274_ soil. Before building, it may replace that soil with acidic botany soil. It
 * then sets a ROOT, MATURE trunk holding a sapling specimen, a non-root trunk at rootPos.m_7494_()
 * and the canopy from generateCanopy with the context's random. Unlike growTree, it writes every
 * block with flag 2.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.mojang.serialization.Codec;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public final class BerryWorldFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Every tree this instance places gets this variant.
     */
    private final BerryVariant variant;

    public BerryWorldFeature(Codec<NoneFeatureConfiguration> codec, BerryVariant variant) {
        super(codec);
        this.variant = variant;
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        BlockPos rootPos = context.m_159777_();
        BlockState soil = level.m_8055_(rootPos.m_7495_());
        // Only tag soil counts here; plant soil accepted by canPlant is not enough during
        // generation.
        if (!soil.m_204336_(BlockTags.f_144274_)
                || !level.m_8055_(rootPos).m_247087_()
                || !level.m_8055_(rootPos.m_7494_()).m_247087_()) {
            return false;
        }
        // BILBERRY and CRANBERRY get ACIDIC_BOTANY_SOIL, WET for cranberry and NORMAL for
        // bilberry; all other variants keep the soil that was found.
        if (variant == BerryVariant.BILBERRY || variant == BerryVariant.CRANBERRY) {
            SoilMoisture moisture = variant == BerryVariant.CRANBERRY ? SoilMoisture.WET : SoilMoisture.NORMAL;
            level.m_7731_(rootPos.m_7495_(),
                    CustomBlocks.ACIDIC_BOTANY_SOIL.get().m_49966_()
                            .m_61124_(BotanySoilBlock.MOISTURE, moisture),
                    2);
        }
        BlockState rootState = CustomBlocks.BERRY_TRUNK.get().m_49966_()
                .m_61124_(BerryTrunkBlock.ROOT, true)
                .m_61124_(BerryTrunkBlock.MATURE, true)
                .m_61124_(BerryTrunkBlock.VARIANT, variant);
        // If m_7731_ reports that the trunk was not set, the feature fails before looking up any
        // block entity.
        if (!level.m_7731_(rootPos, rootState, 2)) {
            return false;
        }
        // Without a BerryTreeBlockEntity the trunk is taken out again via m_7471_, so no root is
        // left without a specimen.
        if (!(level.m_7702_(rootPos) instanceof BerryTreeBlockEntity root)) {
            level.m_7471_(rootPos, false);
            return false;
        }
        // The specimen is a sapling stack even though the trunk is already MATURE, matching what
        // BerryTreeHelper.plant stores.
        ItemStack specimen = ((BerrySpecies) BerryGenetics.type().getSpecies(variant.speciesId()))
                .createStack(BerryLifeStage.SAPLING);
        root.setSpecimen(specimen);
        level.m_7731_(rootPos.m_7494_(), CustomBlocks.BERRY_TRUNK.get().m_49966_()
                .m_61124_(BerryTrunkBlock.ROOT, false)
                .m_61124_(BerryTrunkBlock.MATURE, true)
                .m_61124_(BerryTrunkBlock.VARIANT, variant), 2);
        BerryTreeHelper.generateCanopy(level, rootPos, variant, context.m_225041_());
        return true;
    }
}
