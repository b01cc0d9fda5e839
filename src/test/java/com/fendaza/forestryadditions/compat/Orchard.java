package com.fendaza.forestryadditions.compat;

import java.util.List;
import java.util.Set;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.IForestryApi;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.ISpecies;
import forestry.apiculture.BeekeepingLogic;
import forestry.arboriculture.genetics.TreeSpecies;
import forestry.arboriculture.genetics.TreeSpeciesType;
import forestry.arboriculture.tiles.TileLeaves;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Test support: an arborist's plains level where bees carry a donor tree's pollen to another tree's leaves. */
final class Orchard {
    final ServerLevel level;
    ServerPlayer arborist;

    Orchard(long seed) {
        ExampleHost.boot();
        level = new ServerLevel(seed, Biomes.f_48202_);
        arborist = Minecraft.m_91087_().joinWorld(level, "Arborist", BlockPos.f_121853_);
    }

    /**
     * Grows the recipient at (x, 60, 0) and the donor under it, which the arborist trims to its
     * lowest leaf (the first the bees find), then places an upgraded bee house beside them with a
     * Mad princess and drone. Returns the recipient's leaves.
     */
    Set<BlockPos> plant(ResourceLocation donor, ResourceLocation recipient, int x) {
        Set<BlockPos> leaves = grow(recipient, new BlockPos(x, 60, 0));
        Set<BlockPos> donorLeaves = grow(donor, new BlockPos(x, 56, 0));
        BlockPos kept = new BlockPos(x, donorLeaves.stream().mapToInt(BlockPos::m_123342_).min().getAsInt(), 0);
        donorLeaves.stream().filter(pos -> !pos.equals(kept)).forEach(arborist::destroyBlock);
        BlockPos house = new BlockPos(x + 3, 62, 3);
        click(house, new ItemStack(FARegistries.UPGRADED_BEE_HOUSE_ITEM.get()));
        click(house, ItemStack.f_41583_);
        AbstractContainerMenu menu = NetworkHooks.lastOpened().menu();
        ISpecies<?> mad = SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD);
        menu.f_38839_.get(36).m_5852_(mad.createStack(BeeLifeStage.PRINCESS));
        menu.f_38839_.get(37).m_5852_(mad.createStack(BeeLifeStage.DRONE));
        arborist.m_6915_();
        return leaves;
    }

    private Set<BlockPos> grow(ResourceLocation id, BlockPos pos) {
        TreeSpecies species = (TreeSpecies) IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TreeSpeciesType.ID).getSpecies(id);
        return species.createFeature((ITreeGenData) species.createIndividual()).place(level, RandomSource.m_216335_(id.hashCode()), pos).getLeaves();
    }

    private void click(BlockPos pos, ItemStack held) {
        arborist.m_21008_(InteractionHand.MAIN_HAND, held);
        arborist.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /** The bees' work cycles, by day. */
    void cycles(int count) {
        for (int i = 0; i < count; i++) {
            level.setDayTime(1000);
            for (int tick = 0; tick < BeekeepingLogic.WORK_CYCLE; tick++) level.tick();
        }
    }

    /** The arborist leaves the world, which is saved, and joins it again. */
    void rejoin() {
        Minecraft.m_91087_().leaveWorld();
        arborist = Minecraft.m_91087_().joinWorld(level, "Arborist", BlockPos.f_121853_);
    }

    List<BlockPos> pollinated(Set<BlockPos> leaves) {
        return leaves.stream().filter(pos -> ((TileLeaves) level.m_7702_(pos)).isPollinated()).toList();
    }

    /** The arborist breaks the leaves with an improved grafter each; returns what dropped. */
    List<ItemStack> graft(List<BlockPos> leaves) {
        int before = level.entities().size();
        for (BlockPos pos : leaves) {
            arborist.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(FARegistries.IMPROVED_GRAFTER_ITEM.get()));
            arborist.destroyBlock(pos);
        }
        return level.entities().subList(before, level.entities().size()).stream().map(entity -> ((ItemEntity) entity).m_32055_()).toList();
    }
}
