/*
 * Runs a ritual altar attached to a formed Magic Hive: it checks a 6 by 6 structure laid out
 * around the hive's structure origin, plays a timed assembly, then turns the hive's princess and
 * drone plus eight pedestal offerings into a new princess while vis is available. A right-click
 * with salis mundus calls activate, which arms assemblyTicks; the hive's server tick() then counts
 * assembly down, sets formed, and afterwards matches, starts, advances and finishes rituals, with
 * finish consuming inputs and rolling the chance. The fields formed, assemblyTicks, progress,
 * recipe and the input samples are shared by all these steps and persisted through save and load.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

import thaumcraft.infusion.InfusionPedestalBlockEntity;

/** Thaumcraft ritual altar built around a formed Magic Hive. */
public final class ApiaryAltar {
    /**
     * Length of the assembly countdown; tick() sets formed once it reaches zero.
     */
    public static final int ASSEMBLY_TICKS = 60;
    /**
     * The structure spans offsets MIN to MAX on x and z from the origin, so WIDTH is 3 - (-2) + 1
     * = 6 blocks per side.
     */
    public static final int MIN = -2;
    public static final int MAX = 3;
    public static final int WIDTH = MAX - MIN + 1;
    /**
     * Eight pedestal offsets at y 0, two on each edge of the square, each one block in from a
     * corner, for example (-1,0,-2) and (2,0,-2) on the z = -2 edge.
     */
    public static final List<BlockPos> PEDESTALS = List.of(
            new BlockPos(-1, 0, -2), new BlockPos(2, 0, -2), new BlockPos(3, 0, -1), new BlockPos(3, 0, 2),
            new BlockPos(2, 0, 3), new BlockPos(-1, 0, 3), new BlockPos(-2, 0, 2), new BlockPos(-2, 0, -1));
    /**
     * Corner order matters: pillarFacing uses the index, so (MIN,MIN) faces north, (MAX,MIN) east,
     * (MAX,MAX) south and (MIN,MAX) west.
     */
    public static final List<BlockPos> CORNERS = List.of(
            new BlockPos(MIN, 0, MIN), new BlockPos(MAX, 0, MIN), new BlockPos(MAX, 0, MAX), new BlockPos(MIN, 0, MAX));
    /**
     * The central 2 by 2 inlay in the foundation layer one block below the origin; findHive uses
     * these offsets to map an inlay block back to its hive.
     */
    public static final List<BlockPos> INLAYS = List.of(new BlockPos(0, -1, 0), new BlockPos(1, -1, 0),
            new BlockPos(1, -1, 1), new BlockPos(0, -1, 1));

    /**
     * True for the four central cells x and z in 0..1, matching INLAYS.
     */
    public static boolean inlayPosition(int x, int z) {
        return x >= 0 && x <= 1 && z >= 0 && z <= 1;
    }

    /**
     * True only where both coordinates sit on the outer edge, i.e. the four CORNERS cells.
     */
    public static boolean cornerPosition(int x, int z) {
        return (x == MIN || x == MAX) && (z == MIN || z == MAX);
    }

    /**
     * Picks the required foundation block for a cell, with the inlay tested first: (0,1) needs
     * amber brick, (3,-2) arcane stone brick, and an edge cell such as (1,3) plain arcane stone.
     */
    public static Block foundationBlock(int x, int z) {
        if (inlayPosition(x, z)) return ThaumcraftAccess.block("amber_brick");
        return ThaumcraftAccess.block(cornerPosition(x, z) ? "stone_arcane_brick" : "stone_arcane");
    }
    private final MagicHiveBlockEntity hive;
    /**
     * Set only when assembly completes; cleared by invalidate.
     */
    private boolean formed;
    /**
     * Counts down from ASSEMBLY_TICKS; a positive value means the altar is assembling.
     */
    private int assemblyTicks;
    private int progress;
    /**
     * Countdown for the link effect after assembly; decremented in both tick() and clientTick().
     */
    private int bindingTicks;
    /**
     * Raised while this class swaps pillar blocks so that pillarRemoved does not invalidate the
     * altar for its own replacements.
     */
    private boolean updatingPillars;
    /**
     * Id of the running ritual; null means no ritual is running.
     */
    private ResourceLocation recipe;
    /**
     * Samples of the inputs recorded when a ritual starts; unchanged() compares the live stacks
     * against them every tick.
     */
    private ItemStack princess = ItemStack.f_41583_;
    private ItemStack drone = ItemStack.f_41583_;
    private final List<ItemStack> offerings = new ArrayList<>();

    public ApiaryAltar(MagicHiveBlockEntity hive) {
        this.hive = hive;
    }

    /** Handles activation with salis mundus and sneak-inspection with an empty hand. */
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        // Another handler that denied the block or item use takes precedence, so the altar does
        // nothing then.
        if (event.getUseBlock() == Event.Result.DENY || event.getUseItem() == Event.Result.DENY) return;
        Player player = event.getEntity();
        // The player must pass the m_5833_, m_7966_ and m_36204_ checks on the clicked position
        // before either action is considered.
        if (player.m_5833_() || !event.getLevel().m_7966_(player, event.getPos())
                || !player.m_36204_(event.getPos(), event.getHitVec().m_82434_(), event.getItemStack())) return;
        boolean salis = event.getItemStack().m_150930_(ThaumcraftAccess.item("salis_mundus"));
        boolean inspect = player.m_6144_() && event.getItemStack().m_41619_();
        if (!salis && !inspect) return;
        var hive = findHive(event.getLevel(), event.getPos());
        if (hive == null || !hive.isFormed()) return;
        // Sneak-inspection with an empty hand only applies to an altar that is formed or
        // assembling; otherwise the event is left to other handlers.
        if (inspect && !hive.altar().formed() && !hive.altar().assembling()) return;
        // The event is cancelled on both sides so the normal use of the block or item does not
        // run, but only the server goes on to change state.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(event.getLevel().f_46443_));
        if (event.getLevel().f_46443_) return;
        if (inspect) {
            hive.altar().tell(player);
            return;
        }
        if (hive.altar().activate(player)) {
            // One salis mundus is consumed only when activation actually started assembly, and not
            // when the player's f_35937_ ability flag is set.
            if (!player.m_150110_().f_35937_) event.getItemStack().m_41774_(1);
            if (player instanceof ServerPlayer serverPlayer) {
                ThaumcraftAccess.sparkles((ServerLevel) event.getLevel(), event.getPos());
            }
            event.getLevel().m_5594_(null, event.getPos(), ThaumcraftAccess.dustSound(), SoundSource.PLAYERS,
                    0.6F, 0.7F);
        }
    }

    public boolean formed() {
        return formed;
    }

    public boolean running() {
        return recipe != null;
    }

    public boolean assembling() {
        return assemblyTicks > 0;
    }

    /**
     * Doubles the aspect rate only for an idle, complete altar: formed, not assembling, no ritual
     * running, on the server, with the corners loaded and no missing block; every other case gives
     * 1.
     */
    public int aspectSpeedMultiplier() {
        return formed && !assembling() && !running() && hive.m_58904_() instanceof ServerLevel
                && loaded() && missingBlock() == null ? 2 : 1;
    }

    /**
     * Integer percentage of the running ritual, capped at 100; for example progress 150 of 600
     * ritual ticks gives 15000 / 600 = 25. Returns 0 when no ritual runs or its recipe id no
     * longer resolves.
     */
    public int progressPercent() {
        var ritual = recipe == null ? null : ApiaryAltarRecipes.get(hive.m_58904_(), recipe);
        return ritual == null ? 0 : Math.min(100, progress * 100 / ritual.ticks());
    }

    public static boolean isInlay(BlockState state) {
        return state.m_60713_(ThaumcraftAccess.block("amber_brick"));
    }

    private ServerLevel level() {
        return (ServerLevel) hive.m_58904_();
    }

    private BlockPos origin() {
        return hive.structureOrigin();
    }

    /**
     * Requires an origin and passes only when every one of the four corner positions passes the
     * level's m_46805_ check.
     */
    private boolean loaded() {
        if (origin() == null) return false;
        for (BlockPos corner : CORNERS)
            if (!level().m_46805_(origin().m_121955_(corner))) return false;
        return true;
    }

    /**
     * Returns the first missing or wrong altar block position, the hive's own position when the hive
     * structure is not valid or loaded, or null when the altar is complete.
     */
    public BlockPos missingBlock() {
        // The hive's own position stands for "the hive itself is not ready", so callers only need
        // a null check.
        if (!hive.isFormed() || !hive.validateStructure() || !loaded()) return hive.m_58899_();
        // Foundation layer first, scanned with x outer and z inner, so the first wrong cell in
        // that order is reported.
        for (int x = MIN; x <= MAX; x++) for (int z = MIN; z <= MAX; z++) {
            BlockPos pos = origin().m_7918_(x, -1, z);
            if (!level().m_8055_(pos).m_60713_(foundationBlock(x, z))) return pos;
        }
        for (BlockPos offset : PEDESTALS) {
            BlockPos pos = origin().m_121955_(offset);
            if (!level().m_8055_(pos).m_60713_(ThaumcraftAccess.block("pedestal_arcane"))
                    || !(level().m_7702_(pos) instanceof InfusionPedestalBlockEntity)) return pos;
            // The position directly above each pedestal must also pass the m_60795_ check.
            if (!level().m_8055_(pos.m_7494_()).m_60795_()) return pos.m_7494_();
        }
        for (int i = 0; i < CORNERS.size(); i++) {
            for (int h = 0; h < 2; h++) {
                BlockPos pos = origin().m_121955_(CORNERS.get(i)).m_6630_(h);
                BlockState state = level().m_8055_(pos);
                var expected = h == 0 ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER;
                // Each corner column at heights 0 and 1 accepts either a plain arcane pillar or
                // the altar pillar, the latter only with the half matching the height and the
                // facing from pillarFacing for that corner index.
                if (!state.m_60713_(ThaumcraftAccess.block("pillar_arcane"))
                        && (!state.m_60713_(FAThaumcraftCompat.ALTAR_PILLAR.get())
                        || state.m_61143_(AltarPillarBlock.HALF) != expected
                        || state.m_61143_(AltarPillarBlock.f_54117_) != pillarFacing(i))) return pos;
            }
        }
        for (BlockPos corner : CORNERS) {
            // A nitor is required at height 2 above every corner, on top of the two pillar blocks.
            BlockPos pos = origin().m_121955_(corner).m_6630_(2);
            if (!ThaumcraftAccess.isNitor(level().m_8055_(pos))) return pos;
        }
        return null;
    }

    /**
     * Player-facing entry: reports status if already formed or assembling, shows the first missing
     * block's coordinates in red otherwise, and only then starts assembly.
     */
    public boolean activate(Player player) {
        if (formed || assembling()) {
            tell(player);
            return false;
        }
        BlockPos missing = missingBlock();
        if (missing != null) {
            player.m_5661_(Component.m_237110_("message.forestryadditions.altar.missing",
                            missing.m_123341_(), missing.m_123342_(), missing.m_123343_())
                    .m_130940_(ChatFormatting.RED), true);
            return false;
        }
        return activateIfComplete();
    }

    /**
     * Repeats every guard itself, so it also works as a silent start when no player is involved.
     */
    public boolean activateIfComplete() {
        if (formed || assembling() || missingBlock() != null) return false;
        assemblyTicks = ASSEMBLY_TICKS;
        syncVisuals();
        return true;
    }

    public void invalidate() {
        // A no-op when nothing is active, so repeated calls do not restore pillars or resync each
        // time.
        if (!formed && !assembling() && !running()) return;
        formed = false;
        assemblyTicks = 0;
        bindingTicks = 0;
        resetRitual();
        // Altar pillars go back to plain arcane pillars, which missingBlock still accepts, so the
        // structure stays valid for a later activation.
        restorePillars();
        syncVisuals();
    }

    private static Direction pillarFacing(int corner) {
        return switch (corner) {
            case 1 -> Direction.EAST; case 2 -> Direction.SOUTH; case 3 -> Direction.WEST;
            default -> Direction.NORTH;
        };
    }

    /**
     * Replaces each plain arcane pillar in the corner columns with the altar pillar, using the
     * corner's facing and the half for its height; blocks already converted are left as they are.
     */
    private void transformPillars() {
        updatingPillars = true;
        try {
            for (int i = 0; i < CORNERS.size(); i++) for (int h = 0; h < 2; h++) {
                BlockPos pos = origin().m_121955_(CORNERS.get(i)).m_6630_(h);
                if (level().m_8055_(pos).m_60713_(ThaumcraftAccess.block("pillar_arcane")))
                    level().m_7731_(pos, FAThaumcraftCompat.ALTAR_PILLAR.get().m_49966_()
                            .m_61124_(AltarPillarBlock.f_54117_, pillarFacing(i))
                            .m_61124_(AltarPillarBlock.HALF, h == 0 ? DoubleBlockHalf.LOWER
                                    : DoubleBlockHalf.UPPER), 3);
            }
        } finally {
            updatingPillars = false;
        }
    }

    private void restorePillars() {
        // Runs only on the server with a known origin, and skips any column position that fails
        // m_46805_.
        if (!(hive.m_58904_() instanceof ServerLevel) || origin() == null) return;
        updatingPillars = true;
        try {
            for (BlockPos corner : CORNERS) for (int h = 0; h < 2; h++) {
                BlockPos pos = origin().m_121955_(corner).m_6630_(h);
                if (level().m_46805_(pos) && level().m_8055_(pos).m_60713_(FAThaumcraftCompat.ALTAR_PILLAR.get()))
                    level().m_7731_(pos, ThaumcraftAccess.block("pillar_arcane").m_49966_(), 3);
            }
        } finally {
            updatingPillars = false;
        }
    }

    /**
     * A pillar leaving the structure invalidates the altar unless the swap came from this class.
     */
    public void pillarRemoved() {
        if (!updatingPillars) invalidate();
    }

    /**
     * All-or-nothing: if any of the eight offsets lacks a pedestal block entity the result is
     * empty, so callers get either eight entries in PEDESTALS order or none.
     */
    private List<InfusionPedestalBlockEntity> pedestals() {
        var list = new ArrayList<InfusionPedestalBlockEntity>();
        for (BlockPos offset : PEDESTALS) {
            if (!(level().m_7702_(origin().m_121955_(offset)) instanceof InfusionPedestalBlockEntity pedestal)) return List.of();
            list.add(pedestal);
        }
        return list;
    }

    private List<ItemStack> pedestalItems() {
        return pedestals().stream().map(p -> p.m_8020_(0)).toList();
    }

    /**
     * Requires the queen slot to hold a princess and the drone slot a drone, both carrying IBee
     * individuals; then takes the first ritual in ApiaryAltarRecipes.all order whose parents and
     * offerings match and whose result species resolves.
     */
    private ApiaryAltarRecipes.Ritual matchingRitual() {
        IBeeSpeciesType type = SpeciesUtil.BEE_TYPE.get();
        if (type.getLifeStage(hive.inventory().getQueen()) != BeeLifeStage.PRINCESS
                || type.getLifeStage(hive.inventory().getDrone()) != BeeLifeStage.DRONE) return null;
        IIndividual princessIndividual = IIndividualHandlerItem.getIndividual(hive.inventory().getQueen());
        IIndividual droneIndividual = IIndividualHandlerItem.getIndividual(hive.inventory().getDrone());
        if (!(princessIndividual instanceof IBee) || !(droneIndividual instanceof IBee)) return null;
        var bees = pedestalItems();
        return ApiaryAltarRecipes.all(level()).stream().filter(ritual ->
                        ritual.parentsMatch(princessIndividual.getSpecies().id(), droneIndividual.getSpecies().id())
                                && ritual.offeringsMatch(bees) && type.getSpeciesSafe(ritual.result()) != null)
                .findFirst().orElse(null);
    }

    /**
     * Records the ritual id and samples of the princess, drone and each pedestal stack, which
     * unchanged() compares against on later ticks; the start message gives the chance as a
     * percentage, e.g. 0.35 becomes 35.
     */
    private void begin(ApiaryAltarRecipes.Ritual ritual) {
        recipe = ritual.id();
        progress = 0;
        princess = hive.inventory().getQueen().m_255036_(1);
        drone = hive.inventory().getDrone().m_255036_(1);
        offerings.clear();
        pedestalItems().forEach(stack -> offerings.add(stack.m_255036_(1)));
        level().m_5594_(null, hive.m_58899_(), SoundEvents.f_11736_, SoundSource.BLOCKS, 0.6F, 0.7F);
        announce("started", Math.round(ritual.chance() * 100));
        hive.m_6596_();
    }

    /**
     * Both stacks must be non-empty and pass ItemStack.m_150942_, so an emptied slot never counts
     * as unchanged.
     */
    private static boolean same(ItemStack current, ItemStack sample) {
        return !current.m_41619_() && !sample.m_41619_() && ItemStack.m_150942_(current, sample);
    }

    private boolean unchanged() {
        if (!same(hive.inventory().getQueen(), princess) || !same(hive.inventory().getDrone(), drone)) return false;
        var pedestalsNow = pedestalItems();
        // An incomplete pedestal ring makes pedestals() return an empty list, which fails this
        // size check.
        if (pedestalsNow.size() != 8 || offerings.size() != 8) return false;
        for (int i = 0; i < 8; i++) if (!same(pedestalsNow.get(i), offerings.get(i))) return false;
        return true;
    }

    /**
     * Server tick. Returns false when there is nothing to do this tick (not formed, a queen in the
     * hive, no matching ritual, or an interrupted ritual) and true otherwise, including while
     * chunks are unloaded.
     */
    public boolean tick() {
        if (!formed && !assembling()) return false;
        if (!loaded()) return true;
        // The structure is rechecked every tick while assembling, otherwise once a second.
        if ((assembling() || level().m_46467_() % 20 == 0) && missingBlock() != null) {
            invalidate();
            return true;
        }
        // Restores the hive block's ALTAR property if it has fallen out of step with formed.
        if (formed && !hive.m_58900_().m_61143_(MagicHiveBlock.ALTAR)) syncVisuals();
        // Once a second the pillars are converted again, which catches plain arcane pillars placed
        // after formation.
        if (formed && level().m_46467_() % 20 == 0) transformPillars();
        if (bindingTicks > 0) bindingTicks--;
        if (assembling()) {
            // Particles every fifth countdown value, so the 60-tick assembly emits bursts at 60,
            // 55, ..., 5, twelve in all.
            if (assemblyTicks % 5 == 0) particles(true);
            if (--assemblyTicks == 0) {
                formed = true;
                transformPillars();
                bindingTicks = AltarLinkEffects.BINDING_TICKS;
                syncVisuals();
                announce("assembled");
                level().m_5594_(null, hive.m_58899_(), SoundEvents.f_11739_, SoundSource.BLOCKS, 0.8F, 1.0F);
            }
            hive.m_6596_();
            return true;
        }
        // A queen in the hive cancels any ritual silently, without an interruption message.
        if (SpeciesUtil.BEE_TYPE.get().getLifeStage(hive.inventory().getQueen()) == BeeLifeStage.QUEEN) {
            resetRitual();
            return false;
        }
        if (!running()) {
            var ritual = matchingRitual();
            if (ritual == null) return false;
            // A matching ritual only starts when its conditions hold and local vis covers its
            // cost; returning true keeps the altar reported as active while it waits.
            if (ritual.conditionsMet(level())
                    && ThaumcraftAccess.getVis(level(), hive.m_58899_()) >= ritual.vis()) begin(ritual);
            return true;
        }
        var ritual = ApiaryAltarRecipes.get(level(), recipe);
        // The ritual is interrupted if the recipe vanished, any input differs from its sample, the
        // offerings stop matching, or the result species no longer resolves.
        if (ritual == null || !unchanged() || !ritual.offeringsMatch(pedestalItems())
                || SpeciesUtil.BEE_TYPE.get().getSpeciesSafe(ritual.result()) == null) {
            resetRitual();
            announce("interrupted");
            return false;
        }
        // Missing conditions or vis pause progress without losing it.
        if (!ritual.conditionsMet(level()) || ThaumcraftAccess.getVis(level(), hive.m_58899_()) < ritual.vis())
            return true;
        // Progress stops at the ritual length, so when finish returns without completing, the
        // ritual stays at full progress and finish is tried again on every later tick.
        if (progress < ritual.ticks()) progress++;
        hive.m_6596_();
        if (progress % 5 == 0) particles(false);
        if (progress >= ritual.ticks()) finish(ritual);
        return true;
    }

    /**
     * Rechecks the structure, then builds the offspring before anything is consumed: a copy of the
     * princess carrying the result species' default genome, as a princess stack.
     */
    private void finish(ApiaryAltarRecipes.Ritual ritual) {
        if (missingBlock() != null) {
            invalidate();
            return;
        }
        IBeeSpecies species = SpeciesUtil.BEE_TYPE.get().getSpeciesSafe(ritual.result());
        IBee princessBee = (IBee) IIndividualHandlerItem.getIndividual(princess);
        IBee child = princessBee.copyWithGenome(species.getDefaultGenome());
        ItemStack result = child.createStack(BeeLifeStage.PRINCESS);
        // Nothing is consumed unless the product fits and a simulated drain yields the full vis
        // cost, allowing a 1e-5 float tolerance.
        if (!hive.inventory().canAddProduct(result)
                || ThaumcraftAccess.drainVis(level(), hive.m_58899_(), ritual.vis(), true) + 1.0e-5F < ritual.vis()) return;
        ThaumcraftAccess.drainVis(level(), hive.m_58899_(), ritual.vis(), false);
        // One item is removed from each pedestal and one drone from the drone slot whether or not
        // the roll succeeds.
        for (var pedestal : pedestals()) {
            ItemStack stack = pedestal.m_8020_(0).m_41777_();
            stack.m_41774_(1);
            pedestal.setItemFromInfusion(stack);
        }
        ItemStack remainingDrone = hive.inventory().getDrone().m_41777_();
        remainingDrone.m_41774_(1);
        hive.inventory().setDrone(remainingDrone);
        // A uniform float below chance succeeds, so a chance of 0.25 succeeds about one time in
        // four; only then is slot 0 reduced by one through m_7407_ and the offspring added.
        boolean success = level().f_46441_.m_188501_() < ritual.chance();
        if (success) {
            hive.inventory().m_7407_(0, 1);
            hive.inventory().addProduct(result, true);
            MagicalResearch.onOffspring(hive, child);
        }
        // Flux is added to the aura on both outcomes.
        ThaumcraftAccess.polluteAura(level(), hive.m_58899_(), ritual.flux(), true);
        var center = origin().m_252807_().m_82520_(0.5, 1.8, 0.5);
        level().m_8767_(success ? ParticleTypes.f_123767_ : ParticleTypes.f_123755_,
                center.f_82479_, center.f_82480_, center.f_82481_, 55, 0.7, 0.7, 0.7, 0.05);
        level().m_5594_(null, hive.m_58899_(), success ? SoundEvents.f_12275_ : SoundEvents.f_11937_,
                SoundSource.BLOCKS, 0.8F, success ? 0.7F : 0.5F);
        announce(success ? "success" : "failed");
        resetRitual();
        hive.getBeekeepingLogic().clearCachedValues();
    }

    private void resetRitual() {
        // Already cleared means no change, so idle ticks do not mark the hive changed.
        if (recipe == null && progress == 0 && offerings.isEmpty()) return;
        recipe = null;
        progress = 0;
        princess = ItemStack.f_41583_;
        drone = ItemStack.f_41583_;
        offerings.clear();
        hive.m_6596_();
    }

    private void particles(boolean assembly) {
        // Centre sits 2.4 blocks above the middle of the 2 by 2 inlay, at origin plus (1, 2.4, 1).
        var center = Vec3.m_82528_(origin()).m_82520_(1.0, 2.4, 1.0);
        double t = level().m_46467_() * 0.13;
        for (int i = 0; i < PEDESTALS.size(); i++) {
            var from = origin().m_121955_(PEDESTALS.get(i)).m_252807_().m_82520_(0, 0.8, 0);
            // Game time modulo 40 moves a point from each pedestal top toward the centre; at time
            // 50 it is 10 / 40 = 0.25 of the way.
            double p = (level().m_46467_() % 40) / 40.0;
            var point = from.m_165921_(center, p);
            level().m_8767_(ParticleTypes.f_123809_, point.f_82479_, point.f_82480_, point.f_82481_,
                    2, 0.04, 0.04, 0.04, 0.0);
            if (assembly) level().m_8767_(ParticleTypes.f_123810_, from.f_82479_, from.f_82480_, from.f_82481_,
                    1, 0.05, 0.2, 0.05, 0.01);
        }
        // Six particles spaced 60 degrees apart on a radius of 1.5 around the centre, rotating
        // with game time and bobbing by up to 0.3.
        for (int i = 0; i < 6; i++) {
            double angle = t + i * Math.PI / 3.0;
            level().m_8767_(ParticleTypes.f_123771_, center.f_82479_ + Math.cos(angle) * 1.5,
                    center.f_82480_ + Math.sin(t * 0.5) * 0.3, center.f_82481_ + Math.sin(angle) * 1.5,
                    1, 0, 0, 0, 0);
        }
    }

    /**
     * Marks the hive changed and, on the server, writes formed into the hive block's ALTAR
     * property when it exists and differs, then calls m_7260_ for the hive even when the state did
     * not change.
     */
    private void syncVisuals() {
        hive.m_6596_();
        if (!(hive.m_58904_() instanceof ServerLevel level)) return;
        BlockState state = hive.m_58900_();
        if (state.m_61138_(MagicHiveBlock.ALTAR)
                && state.m_61143_(MagicHiveBlock.ALTAR) != formed)
            level.m_7731_(hive.m_58899_(), state.m_61124_(MagicHiveBlock.ALTAR, formed), 3);
        level.m_7260_(hive.m_58899_(), hive.m_58900_(), hive.m_58900_(), 3);
    }

    /**
     * Client-side effects for a formed altar; bindingTicks counts down here too so the link effect
     * fades on the client.
     */
    public void clientTick() {
        if (!formed || origin() == null) return;
        AltarLinkEffects.tick(hive.m_58904_(), origin(), bindingTicks);
        if (hive.getBeekeepingLogic().canDoBeeFX()) AltarLinkEffects.working(hive);
        if (bindingTicks > 0) bindingTicks--;
    }

    /**
     * Writes only the fields used for display, under the same key that save uses.
     */
    public void saveVisuals(CompoundTag root) {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Formed", formed);
        tag.m_128405_("Assembly", assemblyTicks);
        tag.m_128405_("Binding", bindingTicks);
        root.m_128365_("ApiculturalAltar", tag);
    }

    private Component status() {
        if (assembling()) return Component.m_237115_("message.forestryadditions.altar.assembling");
        if (!formed) return Component.m_237115_("message.forestryadditions.altar.activation_hint");
        var ritual = running() ? ApiaryAltarRecipes.get(level(), recipe) : matchingRitual();
        if (ritual == null) return Component.m_237115_("message.forestryadditions.altar.passive");
        if (!ritual.conditionsMet(level())) return Component.m_237115_("message.forestryadditions.altar.night");
        if (ThaumcraftAccess.getVis(level(), hive.m_58899_()) < ritual.vis())
            return Component.m_237110_("message.forestryadditions.altar.vis", ritual.vis());
        if (running() && progress >= ritual.ticks())
            return Component.m_237115_("message.forestryadditions.altar.output_full");
        return Component.m_237110_("message.forestryadditions.altar.progress", progressPercent(),
                Math.round(ritual.chance() * 100));
    }

    public void tell(Player player) {
        player.m_5661_(status().m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE), true);
    }

    private void announce(String key, Object... args) {
        MutableComponent message = Component.m_237110_("message.forestryadditions.altar." + key, args)
                .m_130940_(ChatFormatting.LIGHT_PURPLE);
        for (ServerPlayer player : level().m_6907_())
            if (player.m_20238_(hive.m_58899_().m_252807_()) <= 144) player.m_5661_(message, true);
    }

    /**
     * Full persistence: ritual samples are written only while a ritual runs, and bindingTicks is
     * not written, so a reload from this data starts with no binding effect.
     */
    public void save(CompoundTag root) {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Formed", formed);
        tag.m_128405_("Assembly", assemblyTicks);
        tag.m_128405_("Progress", progress);
        if (recipe != null) {
            tag.m_128359_("Recipe", recipe.toString());
            tag.m_128365_("Princess", princess.m_41739_(new CompoundTag()));
            tag.m_128365_("Drone", drone.m_41739_(new CompoundTag()));
            ListTag list = new ListTag();
            offerings.forEach(stack -> list.add(stack.m_41739_(new CompoundTag())));
            tag.m_128365_("Offerings", list);
        }
        root.m_128365_("ApiculturalAltar", tag);
    }

    /**
     * Reads both save and saveVisuals output; absent keys fall back to false, zero or empty, and
     * counters are clamped to their valid ranges.
     */
    public void load(CompoundTag root) {
        CompoundTag tag = root.m_128469_("ApiculturalAltar");
        formed = tag.m_128471_("Formed");
        assemblyTicks = Mth.m_14045_(tag.m_128451_("Assembly"), 0, ASSEMBLY_TICKS);
        bindingTicks = Mth.m_14045_(tag.m_128451_("Binding"), 0, AltarLinkEffects.BINDING_TICKS);
        // Progress is clamped to 0..72000 whatever the ritual's length.
        progress = Mth.m_14045_(tag.m_128451_("Progress"), 0, 72_000);
        recipe = tag.m_128441_("Recipe") ? ResourceLocation.m_135820_(tag.m_128461_("Recipe")) : null;
        princess = ItemStack.m_41712_(tag.m_128469_("Princess"));
        drone = ItemStack.m_41712_(tag.m_128469_("Drone"));
        offerings.clear();
        // 10 is the NBT compound tag type
        ListTag list = tag.m_128437_("Offerings", 10);
        // At most eight offerings are kept, matching the pedestal count.
        for (int i = 0; i < Math.min(8, list.size()); i++) offerings.add(ItemStack.m_41712_(list.m_128728_(i)));
    }

    /** Finds the hive controlling the block at pos: the hive itself, one of its parts, or an altar inlay. */
    public static MagicHiveBlockEntity findHive(Level level, BlockPos pos) {
        // Returns the hive block entity found at pos directly, or the controller of a hive part.
        if (level.m_7702_(pos) instanceof MagicHiveBlockEntity hive) return hive;
        if (level.m_7702_(pos) instanceof MagicHivePartBlockEntity part) return part.controllerHive();
        if (!isInlay(level.m_8055_(pos))) return null;
        // For an inlay, searches the 5 by 2 by 5 box from one to two blocks above it, 50
        // positions, for a loaded, formed hive whose INLAYS offsets include pos.
        for (BlockPos candidate : BlockPos.m_121940_(pos.m_7918_(-2, 1, -2), pos.m_7918_(2, 2, 2))) {
            if (!level.m_46805_(candidate) || !(level.m_7702_(candidate) instanceof MagicHiveBlockEntity hive)
                    || !hive.isFormed()) continue;
            BlockPos origin = hive.structureOrigin();
            if (INLAYS.stream().anyMatch(offset -> origin.m_121955_(offset).equals(pos))) return hive;
        }
        return null;
    }
}
