/*
 * Runs a hive's altar-driven crystal collection as a slow state machine that is checked once every
 * 20 calls to tick. Each check can add progress, spend passive flux, and keep a rolled crystal as
 * pending until the hive inventory can take it. Only then is vis drained and the cycle counter
 * increased. A change of queen species resets progress and drops the pending crystal. save and
 * load keep every field except the per-check flag and the tick counter in one nested tag.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** Collects aspect crystals into the hive through the altar, spending vis and releasing flux. */
public final class AltarAspectCollection {

    private final MagicHiveBlockEntity hive;
    /**
     * Progress counts in whole units toward requiredTicks; the fraction below one unit is carried
     * in remainder as hundredths.
     */
    private int progress;
    private int remainder;
    /**
     * Counts calls to tick; the real work runs only when it reaches 20.
     */
    private int ticker;
    private int cycles;
    private double generatedFlux;
    private ResourceLocation species;
    /**
     * A rolled crystal waits here until it fits, so a full inventory does not cause the roll to be
     * made again.
     */
    private ItemStack pending = ItemStack.f_41583_;
    private boolean pendingRare;
    private boolean gathering;

    public AltarAspectCollection(MagicHiveBlockEntity hive) { this.hive = hive; }

    /**
     * The void species gets its own time and every other magic bee species gets the advanced time;
     * anything else, including null, gets the basic time, with seconds turned into ticks at 20 per
     * second.
     */
    public static int baseTicks(ResourceLocation species) {
        if (MagicBeeSpecies.VOID.id().equals(species)) {
            return MagicHiveConfig.VOID_SECONDS.get() * 20;
        }
        for (MagicBeeSpecies bee : MagicBeeSpecies.values()) {
            if (bee.id().equals(species)) return MagicHiveConfig.ADVANCED_SECONDS.get() * 20;
        }
        return MagicHiveConfig.BASIC_SECONDS.get() * 20;
    }
    /**
     * For example, a basic time of 60 seconds gives 1200 base ticks, so 600 progress units are
     * needed.
     */
    public int requiredTicks() { return baseTicks(species) / 2; }
    /**
     * With 300 of 600 units this gives 50; Math.max keeps a zero requirement from dividing by
     * zero.
     */
    public int progressPercent() { return Math.min(100, progress * 100 / Math.max(1, requiredTicks())); }
    public boolean gathering() { return gathering; }
    public int cycles() { return cycles; }

    public void tick() {
        if (++ticker < 20) return;
        ticker = 0;
        // Cleared on every check, so it stays true only while the vis check keeps passing.
        gathering = false;
        if (!(hive.m_58904_() instanceof ServerLevel level)
                || hive.altar().aspectSpeedMultiplier() != 2
                || !hive.canCollect() || hive.aspectCollector() != null) return;
        BlockPos pos = hive.m_58899_();
        ResourceLocation current = hive.queenSpecies();
        if (!Objects.equals(species, current)) {
            species = current;
            progress = 0;
            remainder = 0;
            pending = ItemStack.f_41583_;
            pendingRare = false;
            hive.m_6596_();
        }
        if (!pending.m_41619_() && !hive.inventory().canAddProduct(pending)) return;
        boolean space = false;
        // Slots 2 to 10 are the product slots; one empty or partly filled slot is enough to go on.
        for (int i = 2; i < 11; i++) {
            ItemStack stack = hive.inventory().m_8020_(i);
            if (stack.m_41619_() || stack.m_41613_() < stack.m_41741_()) { space = true; break; }
        }
        if (!space) return;

        AspectGarden.Sample garden = AspectGarden.find(hive);
        HiveResonance.Match resonance = HiveResonance.find(hive);
        float cost = (float) (MagicHiveConfig.VIS_COST.get() * resonance.visMultiplier());
        // The small epsilon stops float rounding from blocking a draw that exactly equals the
        // cost.
        if (ThaumcraftAccess.getVis(level, pos) + 0.00001f < cost) return;

        gathering = true;
        // For example, 150 from resonance plus 20 times a 5 percent garden speed plus 30 carried
        // gives 280, so progress grows by 2 and 80 is carried forward.
        int hundredths = resonance.progressHundredths() + 20 * garden.speedPercent() + remainder;
        progress = Math.min(requiredTicks(), progress + hundredths / 100);
        remainder = hundredths % 100;
        float passive = (float) (MagicHiveConfig.PASSIVE_FLUX.get() * resonance.fluxMultiplier());
        ThaumcraftAccess.addFlux(level, pos, passive);
        generatedFlux += passive;
        hive.m_6596_();
        if (progress < requiredTicks()) return;

        if (pending.m_41619_()) {
            AspectCollectorBlockEntity.CrystalRoll roll = AspectCollectorBlockEntity.rollCrystal(level, species, garden);
            pending = roll.stack();
            pendingRare = roll.rare();
            hive.m_6596_();
        }
        if (pending.m_41619_() || !hive.inventory().canAddProduct(pending)) return;
        // First a simulated drain; vis is taken for real only when the full cost is available.
        if (ThaumcraftAccess.drainVis(level, pos, cost, true) + 0.00001f < cost) return;
        ThaumcraftAccess.drainVis(level, pos, cost, false);
        hive.inventory().addProduct(pending, true);
        MagicalResearch.collectorCycle(hive, pendingRare, garden, resonance, ThaumcraftAccess.getFlux(level, pos));
        pending = ItemStack.f_41583_;
        pendingRare = false;
        progress = 0;
        remainder = 0;
        cycles++;
        // A flux burst with particles and sound fires on every BURST_CYCLES-th finished cycle.
        if (cycles % MagicHiveConfig.BURST_CYCLES.get() == 0) {
            float burst = MagicHiveConfig.BURST_FLUX.get().floatValue();
            ThaumcraftAccess.polluteAura(level, pos, burst, true);
            generatedFlux += burst;
            level.m_8767_(ParticleTypes.f_123771_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5,
                    12, 0.3, 0.2, 0.3, 0.02);
            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.35f, 0.7f);
        }
        hive.m_6596_();
    }

    public void save(CompoundTag root) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Progress", progress);
        tag.m_128405_("Remainder", remainder);
        tag.m_128405_("Cycles", cycles);
        tag.m_128347_("GeneratedFlux", generatedFlux);
        tag.m_128379_("PendingRare", pendingRare);
        if (species != null) tag.m_128359_("Species", species.toString());
        tag.m_128365_("Pending", pending.m_41739_(new CompoundTag()));
        root.m_128365_("AltarAspectCollection", tag);
    }

    public void load(CompoundTag root) {
        CompoundTag tag = root.m_128469_("AltarAspectCollection");
        // Loaded values are clamped so a damaged tag cannot give negative progress or a remainder
        // outside 0 to 99.
        progress = Mth.m_14045_(tag.m_128451_("Progress"), 0, 1440000);
        remainder = Mth.m_14045_(tag.m_128451_("Remainder"), 0, 99);
        cycles = Math.max(0, tag.m_128451_("Cycles"));
        generatedFlux = tag.m_128459_("GeneratedFlux");
        species = tag.m_128441_("Species") ? ResourceLocation.m_135820_(tag.m_128461_("Species")) : null;
        pending = ItemStack.m_41712_(tag.m_128469_("Pending"));
        pendingRare = tag.m_128471_("PendingRare");
        gathering = false;
        ticker = 0;
    }
}
