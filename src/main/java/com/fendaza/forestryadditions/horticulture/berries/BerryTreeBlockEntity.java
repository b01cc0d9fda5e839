/*
 * Tracks one berry tree from its root trunk block: a specimen stack whose genome drives
 * everything, pollen stacks keyed by leaf position, a sapling age and a tick counter. serverTick
 * first prunes pollen whose leaf is gone and rebuilds the canopy once for older layout versions.
 * It then turns genome, climate, soil and greenhouse into a speed and counts ticks until either
 * the sapling gains an age stage, which has setAge grow the tree through BerryTreeHelper, or, once
 * mature, a random owned leaf gains an AGE step. setPollen, harvest and cutSapling act on single
 * leaves and check through BerryTreeHelper.findRoot that the leaf belongs to this root. The tag
 * methods write and read one set of keys that also feeds the client update packet.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SoilPh;
import com.fendaza.forestryadditions.horticulture.SoilQuality;
import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.IForestryApi;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutationCondition;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class BerryTreeBlockEntity extends BlockEntity {
    /**
     * Caps both the age field (clamped in setAge) and the leaf AGE property; harvest only accepts
     * leaves at this value and advanceRandomLeaf stops there.
     */
    public static final int MAX_AGE = 3;
    /**
     * A tag without the CanopyLayoutVersion key reads back as 0, below this value, which makes
     * serverTick run its one-time canopy rebuild.
     */
    private static final int CURRENT_CANOPY_LAYOUT_VERSION = 2;

    /**
     * Its individual, read by getBerry, supplies the genome values for growth, ripening, yield,
     * water use and breeding; setPollen and cutSapling clone or compare against it.
     */
    private ItemStack specimen = ItemStack.f_41583_;
    /**
     * A key here is what marks a leaf as pollinated; syncCanopy mirrors it into the leaf
     * POLLINATED property, and cutSapling consumes the entry.
     */
    private final Map<BlockPos, ItemStack> pollenByLeaf = new HashMap<>();
    private int age;
    /**
     * Shared by the sapling-stage threshold and the per-leaf interval; reset whenever either
     * threshold fires and by setSpecimen.
     */
    private int growthTicks;
    private int canopyLayoutVersion = CURRENT_CANOPY_LAYOUT_VERSION;
    /**
     * Not written to the tag, so it is false for each new instance and the first tick afterwards
     * reconciles every owned leaf's POLLINATED property once.
     */
    private boolean canopyVisualInitialized;
    /**
     * Zero means unknown and makes getLeafCount rescan; advanceRandomLeaf refreshes it on each
     * call.
     */
    private int cachedLeafCount;

    public BerryTreeBlockEntity(final BlockPos pos, final BlockState state) {
        super(FABlockEntities.BERRY_TREE.get(), pos, state);
    }

    public static void serverTick(
            final Level level,
            final BlockPos pos,
            final BlockState state,
            final BerryTreeBlockEntity root) {
        // With horticulture off or the specimen failing its m_41619_ check, nothing runs, pollen
        // pruning included.
        if (!FAConfig.HORTICULTURE_ENABLED.get() || root.specimen.m_41619_()) {
            return;
        }

        final BerryIndividual berry = root.getBerry();
        if (berry == null) {
            return;
        }

        if (!root.canopyVisualInitialized) {
            root.syncCanopy();
            root.canopyVisualInitialized = true;
        }

        // Drops pollen for positions that no longer hold berry leaves, then pushes the leaf
        // properties and the stored data so both match the trimmed map.
        final boolean removedInvalidPollen = root.pollenByLeaf
                .entrySet()
                .removeIf(entry -> !level.m_8055_(entry.getKey()).m_60713_(CustomBlocks.BERRY_LEAVES.get()));
        if (removedInvalidPollen) {
            root.syncCanopy();
            root.sync();
        }

        // Older saves use a previous canopy shape; mature trees get their canopy rebuilt once.
        if (root.canopyLayoutVersion < CURRENT_CANOPY_LAYOUT_VERSION) {
            // Only mature trees have a canopy to rebuild; if rebuildCanopy fails the version stays
            // old, so growth is skipped and the rebuild retried next tick. Saplings just take the
            // new version.
            if (state.m_61143_(BerryTrunkBlock.MATURE)) {
                if (!BerryTreeHelper.rebuildCanopy(
                        (ServerLevel) level,
                        pos,
                        BerryVariant.fromSpecies(berry.getSpecies().id()))) {
                    return;
                }
                root.syncCanopy();
            }
            root.canopyLayoutVersion = CURRENT_CANOPY_LAYOUT_VERSION;
            root.sync();
        }

        if (!root.canGrow()) {
            return;
        }

        // Zero comes from a pH mismatch, temperature outside tolerance or moisture too far off,
        // and stops growth entirely.
        double speed = root.environmentGrowthMultiplier(berry);
        if (speed <= 0.0D) {
            return;
        }

        if (state.m_61143_(BerryTrunkBlock.MATURE)) {
            final int ripening = berry.getGenome().getActiveValue(BerryGenetics.RIPENING);
            // Ripening 1 gives 0.70, ripening 3 gives 1.00; saplings instead use GROWTH_SPEED as a
            // percentage, so 150 gives 1.5.
            speed *= 0.55D + ripening * 0.15D;
        } else {
            speed *= berry.getGenome().getActiveValue(VegetableGenetics.GROWTH_SPEED) / 100.0D;
        }

        // Soil that reports no quality counts as plain SOIL.
        speed *= BotanySoilBlock.getQuality(level, pos.m_7495_())
                .orElse(SoilQuality.SOIL)
                .growthMultiplier();
        // The greenhouse bonus applies once even when both a greenhouse controller and a garden
        // module cover the position.
        if (GreenhouseRainOverride.getGreenhouseForPosition(level, pos) != null
                || GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, pos) != null) {
            speed *= FAConfig.HORTICULTURE_GREENHOUSE_GROWTH_MULTIPLIER.get();
        }
        root.growthTicks++;
        // Ticks per stage are stage seconds times 20 divided by speed, floored at 20; for example
        // 60 seconds at speed 0.75 gives 1200 / 0.75 = 1600 ticks.
        final int required = Math.max(20, (int) Math.round(
                FAConfig.BERRY_RIPEN_STAGE_SECONDS.get() * 20.0D / speed));
        if (!state.m_61143_(BerryTrunkBlock.MATURE)) {
            if (root.growthTicks >= required) {
                root.growthTicks = 0;
                root.advanceGrowth();
            }
            return;
        }

        // A mature tree spreads one ripening stage across its leaves, one random leaf at a time.
        final int leafCount = root.getLeafCount();
        if (leafCount == 0) {
            return;
        }
        // Splits one stage across the leaves so each leaf gets about one step per stage on
        // average; 1600 ticks over 40 leaves means a step every 40 ticks, and the integer result
        // is kept at least 1.
        final int leafInterval = Math.max(1, required / leafCount);
        if (root.growthTicks >= leafInterval) {
            root.growthTicks = 0;
            root.advanceRandomLeaf();
        }
    }

    /**
     * Needs both a specimen and the trunk MATURE property, so discarding the specimen blocks
     * pollen, harvest and cutting even on a grown tree.
     */
    public boolean isMature() {
        return !specimen.m_41619_() && m_58900_().m_61143_(BerryTrunkBlock.MATURE);
    }

    public boolean isPollinated(final BlockPos leafPos) {
        return pollenByLeaf.containsKey(leafPos);
    }

    public int age() {
        return age;
    }

    /**
     * Null when the specimen holds no individual or one of another type; every caller treats null
     * as "do nothing" or falls back to a default.
     */
    @Nullable
    public BerryIndividual getBerry() {
        final IIndividual individual = IIndividualHandlerItem.getIndividual(specimen);
        return individual instanceof BerryIndividual berry ? berry : null;
    }

    public ItemStack getSpecimenCopy() {
        return specimen.m_41777_();
    }

    /**
     * Leaves pollen, age and ticks as they are; serverTick then returns at its first check.
     */
    public void discardSpecimen() {
        specimen = ItemStack.f_41583_;
        sync();
    }

    /**
     * Stores a copy with m_41764_(1) applied and clears pollen, age and ticks, so a new specimen
     * starts again at age 0.
     */
    public void setSpecimen(final ItemStack stack) {
        specimen = stack.m_41777_();
        specimen.m_41764_(1);
        pollenByLeaf.clear();
        age = 0;
        growthTicks = 0;
        sync();
    }

    /**
     * Refuses when the tree isn't mature, the leaf already has pollen in the map or in its
     * POLLINATED property, the block isn't a berry leaf, or the leaf's nearest root is another
     * tree. On success it stores a POLLEN-stage stack built from a copy of the individual and
     * flags the leaf.
     */
    public boolean setPollen(final BerryIndividual individual, final BlockPos targetPos) {
        if (!isMature() || f_58857_ == null || isPollinated(targetPos)) {
            return false;
        }

        final BlockState targetState = f_58857_.m_8055_(targetPos);
        if (!targetState.m_60713_(CustomBlocks.BERRY_LEAVES.get())
                || targetState.m_61143_(BerryLeavesBlock.POLLINATED)
                || BerryTreeHelper.findRoot(f_58857_, targetPos) != this) {
            return false;
        }

        final ItemStack pollen = ((BerryIndividual) individual.copy())
                .createStack(BerryLifeStage.POLLEN);
        pollen.m_41764_(1);
        pollenByLeaf.put(targetPos.m_7949_(), pollen);
        f_58857_.m_7731_(targetPos, targetState.m_61124_(BerryLeavesBlock.POLLINATED, true), 3);
        sync();
        return true;
    }

    /**
     * Soil below passes when it isn't a BotanySoilBlock or when it is plant soil; a greenhouse is
     * required in both cases.
     */
    public boolean canGrow() {
        if (f_58857_ == null) {
            return false;
        }

        final BlockState soil = f_58857_.m_8055_(f_58858_.m_7495_());
        return (!(soil.m_60734_() instanceof BotanySoilBlock) || BotanySoilBlock.isPlantSoil(soil))
                && PlantGrowthConditions.hasGreenhouse(f_58857_, f_58858_);
    }

    /**
     * Only the sapling age moves here; a tree whose trunk is already MATURE is left unchanged.
     */
    public void advanceGrowth() {
        if (!canGrow()) {
            return;
        }

        if (!m_58900_().m_61143_(BerryTrunkBlock.MATURE)) {
            growthTicks = 0;
            setAge(Math.max(1, age + 1));
        }
    }

    /**
     * Returns an empty list for any rejected case, so callers can always add its contents.
     */
    public List<ItemStack> harvest(final BlockPos leafPos) {
        final List<ItemStack> drops = new ArrayList<>();
        final BerryIndividual berry = getBerry();
        if (berry == null || !isMature() || f_58857_ == null) {
            return drops;
        }

        final BlockState leafState = f_58857_.m_8055_(leafPos);
        if (!leafState.m_60713_(CustomBlocks.BERRY_LEAVES.get())
                || leafState.m_61143_(BerryLeavesBlock.AGE) < MAX_AGE
                || BerryTreeHelper.findRoot(f_58857_, leafPos) != this) {
            return drops;
        }

        final BerryVariant variant = BerryVariant.fromSpecies(berry.getSpecies().id());
        final int yield = berry.getGenome().getActiveValue(BerryGenetics.YIELD);
        int count = 1;
        // Chance of a second fruit is (yield - 1) * 0.2 capped at 0.75: yield 1 gives 0, yield 3
        // gives 0.4, yield 5 would give 0.8 and is capped.
        if (f_58857_.f_46441_.m_188500_() < Math.min(0.75D, Math.max(0, yield - 1) * 0.2D)) {
            count++;
        }
        drops.add(new ItemStack(variant.fruitItem(), count));
        // Resets the leaf to AGE 0 while keeping its POLLINATED flag, since harvesting leaves the
        // pollen entry in place.
        f_58857_.m_7731_(leafPos, leafState
                        .m_61124_(BerryLeavesBlock.AGE, 0)
                        .m_61124_(BerryLeavesBlock.POLLINATED, isPollinated(leafPos)),
                3);
        sync();
        return drops;
    }

    /**
     * Takes the leaf's pollen out of the map whatever the outcome, except on the early rejections
     * above.
     */
    public ItemStack cutSapling(final BlockPos leafPos) {
        final BerryIndividual berry = getBerry();
        if (berry == null
                || !isMature()
                || f_58857_ == null
                || BerryTreeHelper.findRoot(f_58857_, leafPos) != this) {
            return ItemStack.f_41583_;
        }

        ItemStack pollen = pollenByLeaf.remove(leafPos);
        final boolean selfPollinated = pollen == null || pollen.m_41619_();
        // A non-self-pollinating tree without pollen on that leaf just yields a clone of its own
        // specimen.
        if (selfPollinated && !isSelfPollinating()) {
            return getSpecimenCopy();
        }

        // A self-pollinating tree without pollen crosses with its own specimen.
        if (selfPollinated) {
            pollen = getSpecimenCopy();
        }

        ItemStack sapling = ItemStack.f_41583_;
        // The hybrid roll only happens on a ServerLevel; elsewhere the sapling stays f_41583_.
        if (f_58857_ instanceof final ServerLevel serverLevel) {
            final IIndividual pollenIndividual = IIndividualHandlerItem.getIndividual(pollen);
            if (pollenIndividual instanceof final BerryIndividual mate
                    && serverLevel.f_46441_.m_188500_() < FAConfig.BERRY_HYBRID_SAPLING_CHANCE.get()) {
                // The species mutation callback starts from the mutation's base chance and passes
                // it through each condition's modifyChance in turn.
                final BerryIndividual offspring = SpeciesUtil.createOffspring(
                        serverLevel.f_46441_,
                        berry.getGenome(),
                        mate.getGenome(),
                        (first, second) -> SpeciesUtil.mutateSpecies(
                                serverLevel, f_58858_, null, first, second, BerryGenetics.SPECIES,
                                (mutation, mutationLevel, mutationPos, firstGenome, secondGenome, climate) -> {
                                    float chance = mutation.getChance();
                                    for (final IMutationCondition condition : mutation.getConditions()) {
                                        chance = condition.modifyChance(mutationLevel, mutationPos, mutation,
                                                firstGenome, secondGenome, climate, chance);
                                    }
                                    return chance;
                                }),
                        BerryIndividual::new);
                sapling = offspring.createStack(BerryLifeStage.SAPLING);
                // The offspring stack count comes from the FERTILITY gene, or 1 without a berry.
                sapling.m_41764_(fertility());
            }
        }

        sync();
        // A failed roll with self-pollen falls back to a specimen clone, while a failed roll with
        // foreign pollen returns f_41583_ and the pollen is spent.
        return selfPollinated && sapling.m_41619_() ? getSpecimenCopy() : sapling;
    }

    public int waterConsumption() {
        final BerryIndividual berry = getBerry();
        // Without a berry, 100 is reported.
        return berry == null ? 100 : berry.getGenome().getActiveValue(VegetableGenetics.WATER_USE);
    }

    public boolean isSelfPollinating() {
        final BerryIndividual berry = getBerry();
        return berry != null && berry.getGenome().getActiveValue(VegetableGenetics.SELF_POLLINATING) > 0;
    }

    private int fertility() {
        final BerryIndividual berry = getBerry();
        return berry == null ? 1 : berry.getGenome().getActiveValue(VegetableGenetics.FERTILITY);
    }

    /**
     * Checked in order pH, temperature, moisture; any failure returns 0. Example: required 20
     * degrees with tolerance 10 passes a WARM greenhouse (30) but fails a HOT one (40).
     */
    private double environmentGrowthMultiplier(final BerryIndividual berry) {
        if (currentPh() != berry.getGenome().getActiveValue(VegetableGenetics.PH)) {
            return 0.0D;
        }

        final int requiredTemperature = berry.getGenome().getActiveValue(BerryGenetics.TEMPERATURE);
        final int tolerance = berry.getGenome().getActiveValue(VegetableGenetics.TOLERANCE);
        if (Math.abs(currentTemperature() - requiredTemperature) > tolerance) {
            return 0.0D;
        }

        final SoilMoisture current = currentMoisture();
        final SoilMoisture required = berry.getGenome().getActiveValue(BerryGenetics.MOISTURE);
        // Distance counts SoilMoisture ordinal steps: 0 gives 1.0, 1 gives 0.75, and larger gaps
        // give 0.5 only for drought-resistant berries whose current moisture has the lower
        // ordinal, otherwise 0.
        final int distance = Math.abs(current.ordinal() - required.ordinal());
        if (distance == 0) {
            return 1.0D;
        }
        if (distance == 1) {
            return 0.75D;
        }
        final boolean droughtResistant =
                berry.getGenome().getActiveValue(VegetableGenetics.DROUGHT_RESISTANCE) > 0;
        return droughtResistant && current.ordinal() < required.ordinal() ? 0.5D : 0.0D;
    }

    /**
     * A garden module's exact Celsius value wins, then a greenhouse controller's temperature type,
     * then Forestry's climate manager for m_204166_ at this position; without a level it is 20.
     */
    private int currentTemperature() {
        if (f_58857_ == null) {
            return 20;
        }

        final GardenGreenhouseModuleBlockEntity garden = GardenGreenhouseModuleBlockEntity
                .findActiveForPosition(f_58857_, f_58858_);
        if (garden != null) {
            return garden.getTemperatureCelsius();
        }

        final GreenhouseControllerBlockEntity greenhouse = GreenhouseRainOverride
                .getGreenhouseForPosition(f_58857_, f_58858_);
        final TemperatureType temperature = greenhouse != null
                ? greenhouse.getGreenhouseTemperature()
                : IForestryApi.INSTANCE
                .getClimateManager()
                .getTemperature(f_58857_.m_204166_(f_58858_));
        return nominalCelsius(temperature);
    }

    /**
     * Same priority as currentTemperature, falling back to the moisture of the soil below, or
     * NORMAL when it reports none.
     */
    private SoilMoisture currentMoisture() {
        if (f_58857_ == null) {
            return SoilMoisture.NORMAL;
        }

        final GardenGreenhouseModuleBlockEntity garden = GardenGreenhouseModuleBlockEntity
                .findActiveForPosition(f_58857_, f_58858_);
        if (garden != null) {
            return fromHumidity(garden.humidity());
        }

        final GreenhouseControllerBlockEntity greenhouse = GreenhouseRainOverride
                .getGreenhouseForPosition(f_58857_, f_58858_);
        if (greenhouse != null) {
            return fromHumidity(greenhouse.getGreenhouseHumidity());
        }
        return BotanySoilBlock.getMoisture(f_58857_, f_58858_.m_7495_()).orElse(SoilMoisture.NORMAL);
    }

    /**
     * Soil that reports no pH counts as NEUTRAL, so such soil only suits berries whose PH gene is
     * NEUTRAL.
     */
    private SoilPh currentPh() {
        return f_58857_ == null
                ? SoilPh.NEUTRAL
                : BotanySoilBlock.getPh(f_58857_, f_58858_.m_7495_()).orElse(SoilPh.NEUTRAL);
    }

    /**
     * Only ARID and DAMP move away from NORMAL.
     */
    private static SoilMoisture fromHumidity(final HumidityType humidity) {
        if (humidity == HumidityType.ARID) {
            return SoilMoisture.DRY;
        }
        if (humidity == HumidityType.DAMP) {
            return SoilMoisture.WET;
        }
        return SoilMoisture.NORMAL;
    }

    /**
     * Gives each temperature type one Celsius figure to compare against the TEMPERATURE gene;
     * types not listed map to 20.
     */
    private static int nominalCelsius(final TemperatureType temperature) {
        if (temperature == TemperatureType.ICY) {
            return -5;
        }
        if (temperature == TemperatureType.COLD) {
            return 5;
        }
        if (temperature == TemperatureType.WARM) {
            return 30;
        }
        if (temperature == TemperatureType.HOT) {
            return 40;
        }
        if (temperature == TemperatureType.HELLISH) {
            return 55;
        }
        return 20;
    }

    /**
     * Clamps to 0..MAX_AGE. The step out of age 0 on a ServerLevel needs a berry and a successful
     * growTree; on other levels the age moves without growing.
     */
    private void setAge(final int value) {
        final int nextAge = Math.max(0, Math.min(MAX_AGE, value));
        // The first growth stage turns the sapling into a tree; if that fails the age stays unchanged.
        if (age == 0 && nextAge > 0 && f_58857_ instanceof final ServerLevel serverLevel) {
            final BerryIndividual individual = getBerry();
            if (individual == null || !BerryTreeHelper.growTree(
                    serverLevel,
                    f_58858_,
                    BerryVariant.fromSpecies(individual.getSpecies().id()))) {
                return;
            }
        }
        age = nextAge;
        sync();
    }

    /**
     * Scans the box MAX_RADIUS around the trunk and 1..MAX_HEIGHT above it, touches only leaves
     * whose nearest root is this tree, and writes POLLINATED only where it differs from the map.
     */
    private void syncCanopy() {
        if (f_58857_ == null) {
            return;
        }

        for (int dx = -BerryTreeHelper.MAX_RADIUS; dx <= BerryTreeHelper.MAX_RADIUS; dx++) {
            for (int dz = -BerryTreeHelper.MAX_RADIUS; dz <= BerryTreeHelper.MAX_RADIUS; dz++) {
                for (int dy = 1; dy <= BerryTreeHelper.MAX_HEIGHT; dy++) {
                    final BlockPos leafPos = f_58858_.m_7918_(dx, dy, dz);
                    final BlockState leafState = f_58857_.m_8055_(leafPos);
                    if (!leafState.m_60713_(CustomBlocks.BERRY_LEAVES.get())) {
                        continue;
                    }

                    final BerryTreeBlockEntity nearest = BerryTreeHelper.findRoot(f_58857_, leafPos);
                    final boolean pollinated = pollenByLeaf.containsKey(leafPos);
                    if (nearest == this
                            && leafState.m_61143_(BerryLeavesBlock.POLLINATED) != pollinated) {
                        f_58857_.m_7731_(
                                leafPos,
                                leafState.m_61124_(BerryLeavesBlock.POLLINATED, pollinated),
                                3);
                    }
                }
            }
        }
    }

    /**
     * A tree with no leaves rescans on every call, since a count of 0 is treated as unknown.
     */
    private int getLeafCount() {
        if (cachedLeafCount <= 0) {
            cachedLeafCount = collectLeaves().size();
        }
        return cachedLeafCount;
    }

    /**
     * A uniform random pick that lands on a leaf already at MAX_AGE changes nothing, so ripening
     * slows as more leaves ripen.
     */
    private void advanceRandomLeaf() {
        if (!(f_58857_ instanceof final ServerLevel serverLevel)) {
            return;
        }

        final List<BlockPos> leaves = collectLeaves();
        cachedLeafCount = leaves.size();
        if (leaves.isEmpty()) {
            return;
        }

        final BlockPos selected = leaves.get(serverLevel.f_46441_.m_188503_(leaves.size()));
        final BlockState state = serverLevel.m_8055_(selected);
        final int leafAge = state.m_61143_(BerryLeavesBlock.AGE);
        if (leafAge < MAX_AGE) {
            serverLevel.m_7731_(selected, state.m_61124_(BerryLeavesBlock.AGE, leafAge + 1), 3);
        }
    }

    /**
     * Same box as syncCanopy; positions are stored via m_7949_ so they match the pollen map keys.
     */
    private List<BlockPos> collectLeaves() {
        final List<BlockPos> leaves = new ArrayList<>();
        if (f_58857_ == null) {
            return leaves;
        }

        for (int dx = -BerryTreeHelper.MAX_RADIUS; dx <= BerryTreeHelper.MAX_RADIUS; dx++) {
            for (int dz = -BerryTreeHelper.MAX_RADIUS; dz <= BerryTreeHelper.MAX_RADIUS; dz++) {
                for (int dy = 1; dy <= BerryTreeHelper.MAX_HEIGHT; dy++) {
                    final BlockPos leafPos = f_58858_.m_7918_(dx, dy, dz);
                    if (f_58857_.m_8055_(leafPos).m_60713_(CustomBlocks.BERRY_LEAVES.get())
                            && BerryTreeHelper.findRoot(f_58857_, leafPos) == this) {
                        leaves.add(leafPos.m_7949_());
                    }
                }
            }
        }
        return leaves;
    }

    /**
     * Called after changes to the specimen, pollen or age; without a level only m_6596_ runs.
     */
    private void sync() {
        m_6596_();
        if (f_58857_ != null) {
            final BlockState state = m_58900_();
            f_58857_.m_7260_(f_58858_, state, state, 3);
        }
    }

    /**
     * Specimen and pollen list are written only when present, while the three ints are always
     * written; each pollen entry stores its position as a long under Pos next to its Stack.
     */
    @Override
    protected void m_183515_(final CompoundTag tag) {
        super.m_183515_(tag);
        if (!specimen.m_41619_()) {
            tag.m_128365_("Specimen", specimen.m_41739_(new CompoundTag()));
        }
        if (!pollenByLeaf.isEmpty()) {
            final ListTag pollinatedLeaves = new ListTag();
            for (final Map.Entry<BlockPos, ItemStack> entry : pollenByLeaf.entrySet()) {
                final CompoundTag pollenTag = new CompoundTag();
                pollenTag.m_128356_("Pos", entry.getKey().m_121878_());
                pollenTag.m_128365_("Stack", entry.getValue().m_41739_(new CompoundTag()));
                pollinatedLeaves.add(pollenTag);
            }
            tag.m_128365_("PollinatedLeaves", pollinatedLeaves);
        }
        tag.m_128405_("Age", age);
        tag.m_128405_("GrowthTicks", growthTicks);
        tag.m_128405_("CanopyLayoutVersion", canopyLayoutVersion);
    }

    /**
     * Clears the map before refilling so entries absent from the tag don't survive, and skips
     * pollen entries whose stack fails the m_41619_ check.
     */
    @Override
    public void m_142466_(final CompoundTag tag) {
        super.m_142466_(tag);
        specimen = tag.m_128441_("Specimen") ? ItemStack.m_41712_(tag.m_128469_("Specimen")) : ItemStack.f_41583_;
        pollenByLeaf.clear();
        final ListTag pollinatedLeaves = tag.m_128437_("PollinatedLeaves", 10);
        for (int index = 0; index < pollinatedLeaves.size(); index++) {
            final CompoundTag pollenTag = pollinatedLeaves.m_128728_(index);
            final ItemStack pollen = ItemStack.m_41712_(pollenTag.m_128469_("Stack"));
            if (!pollen.m_41619_()) {
                pollenByLeaf.put(BlockPos.m_122022_(pollenTag.m_128454_("Pos")), pollen);
            }
        }
        // Older saves stored a single pollen stack and its target leaf.
        if (pollenByLeaf.isEmpty() && tag.m_128441_("Pollen") && tag.m_128441_("PollenTarget")) {
            final ItemStack legacyPollen = ItemStack.m_41712_(tag.m_128469_("Pollen"));
            if (!legacyPollen.m_41619_()) {
                pollenByLeaf.put(BlockPos.m_122022_(tag.m_128454_("PollenTarget")), legacyPollen);
            }
        }
        age = tag.m_128451_("Age");
        growthTicks = tag.m_128451_("GrowthTicks");
        canopyLayoutVersion = tag.m_128441_("CanopyLayoutVersion")
                ? tag.m_128451_("CanopyLayoutVersion")
                : 0;
    }

    /**
     * Returns m_187482_, whose content handleUpdateTag feeds straight into m_142466_.
     */
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * A packet without a tag is ignored; otherwise the client reads it through the same path as
     * m_142466_.
     */
    @Override
    public void onDataPacket(final Connection net, final ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) {
            m_142466_(packet.m_131708_());
        }
    }

    @Override
    public void handleUpdateTag(final CompoundTag tag) {
        m_142466_(tag);
    }

    /**
     * Delegates to getUpdatePacket, which builds the packet from this entity through m_195640_.
     */
    @Nullable
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
