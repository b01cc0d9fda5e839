/*
 * Checks the Thaumcraft bee species that Forestry's registry holds for this mod: genus,
 * complexity, products, dominance, glint, the mutation tree with its block-below and night
 * conditions, each species' effect, and how those effects act in a world. It also runs magic combs
 * through the industrial centrifuge. The helpers look species and mutations up in the bee type's
 * registry, and species boots on its own, so the helpers work even in a test that has not yet
 * called boot. Bee houses are given a queen mated to her own genome, so her species' effect is the
 * one that acts.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeEffect;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.apiculture.BeekeepingLogic;
import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.genetics.BeeSpecies;
import forestry.apiculture.genetics.effects.PotionBeeEffect;
import forestry.apiculture.items.EnumHoneyComb;
import forestry.core.features.CoreItems;
import forestry.core.utils.SpeciesUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import thaumcraft.world.aura.AuraManager;

/** Basic and magic bee species, their mutations and effects. */
class MagicBeesTest {
    /**
     * Boots before the lookup; the cast fails if the registry holds some other species class for
     * the id.
     */
    private static BeeSpecies species(ResourceLocation id) {
        ThaumcraftWorld.boot();
        return (BeeSpecies) SpeciesUtil.BEE_TYPE.get().getSpecies(id);
    }

    /**
     * Keys the chances by item, so two stacks of one item collapse into one entry and the later
     * chance wins.
     */
    private static Map<Item, Float> byItem(Map<ItemStack, Float> stacks) {
        Map<Item, Float> map = new HashMap<>();
        stacks.forEach((stack, chance) -> map.put(stack.m_41720_(), chance));
        return map;
    }

    private static IMutation<IBeeSpecies> mutationTo(ResourceLocation result) {
        // Searches every registered mutation for those with this result.
        List<IMutation<IBeeSpecies>> found = SpeciesUtil.BEE_TYPE.get().getMutations().getAllMutations().stream()
                .filter(mutation -> mutation.getResult().id().equals(result)).toList();
        // Exactly one mutation may produce the result; the failure message carries the result id.
        assertEquals(1, found.size(), result.toString());
        return found.get(0);
    }

    private static String parents(ResourceLocation result) {
        IMutation<IBeeSpecies> mutation = mutationTo(result);
        return mutation.getFirstParent().id().m_135815_() + "+" + mutation.getSecondParent().id().m_135815_() + "@" + mutation.getChance();
    }

    private static IBeeEffect effect(ResourceLocation species) {
        // The effect is taken from the species' default genome, as its active allele.
        return species(species).getDefaultGenome().getActiveValue(BeeChromosomes.EFFECT);
    }

    @Test
    void magicSpeciesBreedFromForestryBeesWithTheirProductsAndEffects() {
        BeeSpecies dew = species(BasicMagicBeeSpecies.DEW.id());
        assertEquals("thaumapis", dew.getGenus());
        assertEquals(2, dew.getComplexity());
        // Honey comb at 25% plus the resource (forestry:honey_drop, looked up by id) at 5%.
        assertEquals(0.25f, byItem(dew.getProducts()).get(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.HONEY).m_41720_()));
        // Dew has exactly two products; sorted, their chances are the 5% resource and the 25%
        // comb.
        assertEquals(List.of(0.05f, 0.25f), dew.getProducts().values().stream().sorted().toList());
        assertEquals(4, species(BasicMagicBeeSpecies.TAINTED.id()).getComplexity());

        BeeSpecies voidBee = species(MagicBeeSpecies.VOID.id());
        // Void yields only its own magic comb, at 35%.
        assertEquals(Map.of(FAThaumcraftCompat.MAGIC_COMBS.get(MagicBeeSpecies.VOID).get(), 0.35f), byItem(voidBee.getProducts()));
        assertFalse(voidBee.isDominant());
        assertTrue(voidBee.hasGlint());
        assertEquals(7, voidBee.getComplexity());
        assertTrue(species(MagicBeeSpecies.SPARK.id()).isDominant());

        // The breeding chain starts from Forestry's bees.
        assertEquals("bee_forest+bee_meadows@0.12", parents(BasicMagicBeeSpecies.DEW.id()));
        assertEquals("bee_magic_cinnabar+bee_magic_resin@0.07", parents(BasicMagicBeeSpecies.BRASS.id()));
        assertEquals("bee_magic_brass+bee_magic_dew@0.12", parents(MagicBeeSpecies.SPARK.id()));
        assertEquals("bee_magic_ethereal+bee_magic_tainted@0.01", parents(MagicBeeSpecies.VOID.id()));
        // Advanced mutations need their block below; only Void also needs the night.
        assertEquals(1, mutationTo(MagicBeeSpecies.SPARK.id()).getConditions().size());
        assertEquals(2, mutationTo(MagicBeeSpecies.VOID.id()).getConditions().size());
        // Comparing sets lets dew's parents be registered in either order.
        assertEquals(Set.of(ForestryBeeSpecies.FOREST, ForestryBeeSpecies.MEADOWS),
                Set.of(mutationTo(BasicMagicBeeSpecies.DEW.id()).getFirstParent().id(), mutationTo(BasicMagicBeeSpecies.DEW.id()).getSecondParent().id()));

        // Effects: purification for Void, the gentle effects for Nitor and Tainted, potions for the others.
        assertInstanceOf(PurificationBeeEffect.class, effect(MagicBeeSpecies.VOID.id()));
        assertInstanceOf(GentleMagicBeeEffect.class, effect(BasicMagicBeeSpecies.NITOR.id()));
        assertInstanceOf(GentleMagicBeeEffect.class, effect(BasicMagicBeeSpecies.TAINTED.id()));
        assertSame(MobEffects.f_19598_, ((PotionBeeEffect) effect(MagicBeeSpecies.SPARK.id())).getEffect());
        // Without Thaumcraft's warp ward the ethereal potion falls back to the vanilla effect.
        assertSame(MobEffects.f_19621_, ((PotionBeeEffect) effect(MagicBeeSpecies.ETHEREAL.id())).getEffect());
    }

    @Test
    void advancedMutationsNeedTheirBlockBelowTheHive() {
        ThaumcraftWorld.boot();
        // Spark's single condition is the resource-below check.
        var condition = (MagicBeeMutations.ResourceBelow) mutationTo(MagicBeeSpecies.SPARK.id()).getConditions().get(0);
        assertSame(FAThaumcraftCompat.MYSTICAL_SOIL.get(), condition.block());
        ServerLevel level = new ServerLevel();
        BlockPos house = new BlockPos(0, 64, 0);
        // With nothing under the house the chance drops to 0; with mystical soil below, the 0.12
        // passes through unchanged.
        assertEquals(0f, condition.modifyChance(level, house, null, null, null, null, 0.12f));
        level.m_7731_(house.m_7495_(), FAThaumcraftCompat.MYSTICAL_SOIL.get().m_49966_(), 3);
        assertEquals(0.12f, condition.modifyChance(level, house, null, null, null, null, 0.12f));

        // A magic hive reads the column under its structure, and only once formed.
        BlockPos origin = new BlockPos(32, 64, 32);
        BlockPos hivePos = origin;
        // The hive is placed but not formed, and the soil goes at y 63, just below the origin.
        MagicHiveBlockEntity hive = ThaumcraftWorld.placeHive(level, origin, null);
        level.m_7731_(new BlockPos(hivePos.m_123341_(), 63, hivePos.m_123343_()), FAThaumcraftCompat.MYSTICAL_SOIL.get().m_49966_(), 3);
        assertEquals(0f, condition.modifyChance(level, hivePos, null, null, null, null, 0.12f));
        // Forming at the same origin forms the hive already placed there, after which the soil
        // beneath counts.
        ThaumcraftWorld.formedHive(level, origin, null);
        assertTrue(hive.isFormed());
        assertEquals(0.12f, condition.modifyChance(level, hivePos, null, null, null, null, 0.12f));
    }

    /** A bee house at pos whose queen of the species, mated to her own kind, works there. */
    private static void house(ServerLevel level, BlockPos pos, ResourceLocation species) {
        // The queen is mated to her own genome, so the work cycle runs her species' effect.
        level.m_7731_(pos, CustomBlocks.UPGRADED_BEE_HOUSE.get().m_49966_(), 3);
        IBee queen = species(species).createIndividual();
        queen.setMate(queen.getGenome());
        ((IBeeHousing) level.m_7702_(pos)).getBeeInventory().setQueen(queen.createStack(BeeLifeStage.QUEEN));
    }

    @Test
    void aQueensPotionEffectReachesPlayersInHerTerritoryEachWorkCycle() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        BlockPos origin = new BlockPos(0, 64, 0);
        house(level, origin, MagicBeeSpecies.SPARK.id());
        var near = ThaumcraftWorld.player(level, origin.m_7918_(3, 0, 0));
        var far = ThaumcraftWorld.player(level, origin.m_7918_(30, 0, 0));
        // One tick short of a work cycle no effect has been applied; the next tick completes the
        // cycle.
        ThaumcraftWorld.ticks(level, BeekeepingLogic.WORK_CYCLE - 1);
        assertNull(near.m_21124_(MobEffects.f_19598_));
        level.tick();
        // The player three blocks away gets the effect for 300 ticks, while the player thirty
        // blocks away gets nothing.
        assertEquals(300, near.m_21124_(MobEffects.f_19598_).m_19557_());
        assertNull(far.m_21124_(MobEffects.f_19598_));
    }

    @Test
    void gentleAndPurificationEffectsActOncePerChunkAndMinute() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        // Three houses in three chunks, each working every 550 ticks; the effects claim once per 1200.
        BlockPos nitor = new BlockPos(0, 64, 0);
        BlockPos tainted = new BlockPos(32, 64, 0);
        BlockPos purifying = new BlockPos(64, 64, 0);
        house(level, nitor, BasicMagicBeeSpecies.NITOR.id());
        house(level, tainted, BasicMagicBeeSpecies.TAINTED.id());
        house(level, purifying, MagicBeeSpecies.VOID.id());
        var player = ThaumcraftWorld.player(level, nitor.m_7918_(3, 0, 0));
        // Purification: a fresh chunk's base 100, flux 40 -> floor max(5, 28 - 10) = 18; it removes its 0.01 quota once a minute.
        AuraManager.addFlux(level, purifying, 40f);

        // Each stretch of 2 × 550 = 1100 ticks moves every reading by one step: one more
        // experience level, 0.02 more flux at the tainted house and 0.01 less at the purifying
        // one.
        ThaumcraftWorld.ticks(level, 2 * BeekeepingLogic.WORK_CYCLE);
        assertEquals(1, player.experienceLevel());
        assertEquals(0.02f, AuraManager.getFlux(level, tainted), 1e-6);
        assertEquals(39.99f, AuraManager.getFlux(level, purifying), 1e-4);
        ThaumcraftWorld.ticks(level, 2 * BeekeepingLogic.WORK_CYCLE);
        assertEquals(2, player.experienceLevel());
        assertEquals(0.04f, AuraManager.getFlux(level, tainted), 1e-6);
        assertEquals(39.98f, AuraManager.getFlux(level, purifying), 1e-4);
    }

    @Test
    void magicCombsSpinIntoThaumPollenWithoutBonusInTheIndustrialCentrifuge() {
        ThaumcraftWorld.boot();
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_7731_(pos, CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_49966_(), 3);
        // Energy is reached from the west face and items from the top face.
        IEnergyStorage energy = level.m_7702_(pos).getCapability(ForgeCapabilities.ENERGY, Direction.WEST).resolve().orElseThrow();
        IItemHandler items = level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        // Keeps offering 512 energy until the buffer takes no more.
        while (energy.receiveEnergy(512, false) > 0) {
        }
        // Thirty-two thaum combs go into slot 0 and one mad comb into slot 1.
        items.insertItem(0, new ItemStack(FAThaumcraftCompat.MAGIC_COMBS.get(MagicBeeSpecies.THAUM).get(), 32), false);
        items.insertItem(1, new ItemStack(FARegistries.MAD_COMB.get()), false);
        // 33 × 20 = 660 ticks are allowed for all 33 combs.
        ThaumcraftWorld.ticks(level, 33 * 20);
        // The pack's recipes: every comb gives beeswax, a thaum comb one thaum pollen and no bonus roll of it.
        Map<Item, Integer> out = new HashMap<>();
        // Counts are added up per item across every slot of the handler.
        for (int slot = 0; slot < items.getSlots(); slot++) out.merge(items.getStackInSlot(slot).m_41720_(), items.getStackInSlot(slot).m_41613_(), Integer::sum);
        assertEquals(32, out.get(FAThaumcraftCompat.THAUM_POLLEN.get()));
        // Neither kind of comb may remain, so all were processed.
        assertFalse(out.containsKey(FARegistries.MAD_COMB.get()) || out.containsKey(FAThaumcraftCompat.MAGIC_COMBS.get(MagicBeeSpecies.THAUM).get()));
        // At least one beeswax per comb: 32 thaum combs plus the mad comb make 33.
        assertTrue(out.get(CoreItems.BEESWAX.item()) >= 33);
    }
}
