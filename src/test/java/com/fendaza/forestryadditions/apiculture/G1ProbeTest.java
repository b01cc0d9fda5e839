package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.compat.GeneticsRegistration;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.mojang.authlib.GameProfile;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.core.utils.SpeciesUtil;
import host.ExampleHost;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import org.junit.jupiter.api.Test;

class G1ProbeTest {
    @Test
    void probe() {
        ExampleHost.boot();
        for (long seed = 1; seed < 6; seed++) {
        ServerLevel level = new ServerLevel(seed, Biomes.f_48202_);
        level.setDayTime(1000);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_7731_(pos, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        UpgradedBeeHouseBlockEntity house = (UpgradedBeeHouseBlockEntity) level.m_7702_(pos);
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "p"));
        CustomBlocks.UPGRADED_BEE_HOUSE.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        System.out.println("menu " + NetworkHooks.lastOpened().menu() + " slots " + NetworkHooks.lastOpened().menu().f_38839_.size());
        IBeeSpecies mad = SpeciesUtil.BEE_TYPE.get().getSpecies(GeneticsRegistration.MAD);
        house.m_6836_(0, mad.createStack(BeeLifeStage.PRINCESS));
        house.m_6836_(1, mad.createStack(BeeLifeStage.DRONE));
        level.tick();
        System.out.println("q " + house.m_8020_(0) + " d " + house.m_8020_(1) + " errs " + house.getErrorLogic().getErrorStates());
        for (int i = 0; i < 12000; i++) level.tick();
        System.out.print("seed " + seed + " counter " + house.getBeeInventory() + " ");
        for (int s = 0; s < 20; s++) System.out.print(s + ":" + house.m_8020_(s) + " ");
        System.out.println(" errs " + house.getErrorLogic().getErrorStates());
        }
    }
}
