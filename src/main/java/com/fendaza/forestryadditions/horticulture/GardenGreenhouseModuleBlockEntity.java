/*
 * Detects a garden greenhouse structure around this block and counts the climate modules, bee
 * housings and power blocks inside it. While the structure is formed and powered, it turns that
 * into a temperature, humidity and biome for the housings inside. On the server, scanGreenhouse
 * runs every SCAN_INTERVAL ticks and rebuilds the match, component lists, base climate, energy
 * cost, active flag and climate packets. Between scans the server only drains energy and reapplies
 * the climate. The client repeats the structure detection and takes its active flag from the block
 * state. A static per-level registry of loaded module positions, filled in onLoad and emptied in
 * m_7651_, lets the static lookups answer queries about any target position.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhousePowerBlockEntity;
import com.fendaza.forestryadditions.blocks.GreenhouseModuleBlock;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.horticulture.gui.GardenGreenhouseModuleMenu;
import com.fendaza.forestryadditions.network.FANetwork;
import com.fendaza.forestryadditions.network.GardenHiveClimateSyncPacket;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.climate.IBiomeProvider;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.multiblock.IAlvearyController;
import forestry.apiculture.multiblock.MultiblockLogicAlveary;
import forestry.apiculture.multiblock.TileAlveary;
import forestry.apiculture.tiles.TileBeeHousingBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class GardenGreenhouseModuleBlockEntity extends BlockEntity implements MenuProvider, IClimateProvider, IBiomeProvider {
    /**
     * Ticks between full scans. scanTimer is reset to SCAN_INTERVAL - 1 and tested before it is
     * decremented, so the values 19 down to 1 skip and 0 scans, which gives one scan every 20
     * ticks.
     */
    private static final int SCAN_INTERVAL = 20;
    /**
     * Each heater adds this many degrees and each fan removes as many; two heaters and one fan
     * give +5°C.
     */
    private static final int DEGREES_PER_TEMPERATURE_MODULE = 5;
    /** Players within 64 blocks of a housing get its climate. */
    private static final double CLIMATE_SYNC_DISTANCE_SQUARED = 64.0D * 64.0D;
    /**
     * Returned by getCurrentClimate when no climate can be computed because the level is unset:
     * NORMAL temperature and humidity, no biome and biome type 1.
     */
    private static final GardenClimate FALLBACK_CLIMATE =
            new GardenClimate(TemperatureType.NORMAL, HumidityType.NORMAL, null, 1);
    /**
     * Module positions per level; the WeakHashMap lets an entry go once its Level is no longer
     * referenced elsewhere. Every compound read or iteration takes the map's own lock, and each
     * per-level set is concurrent.
     */
    private static final Map<Level, Set<BlockPos>> LOADED_MODULES =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Counts down each tick; 0 forces a scan on the next tick, which is how loading triggers an
     * immediate rescan.
     */
    private int scanTimer;
    /**
     * True only when the last scan found a complete structure; active additionally needs enough
     * energy on the server, or the ACTIVE block state on the client.
     */
    private boolean structureFormed;
    private boolean active;
    private int fanCount;
    private int heaterCount;
    private int humidifierCount;
    private int dehumidifierCount;
    private int hiveCount;
    /**
     * Energy per tick drawn while active; rewritten by consumeEnergy each time it runs, and 0 when
     * the structure is not formed.
     */
    private int activeEnergyCost;
    private int energyStored;
    private int maxEnergyStored;
    private boolean hasPowerBlock;
    private boolean energyFlowing;
    /**
     * Match progress counts, taken from the complete match or the best partial one so they can be
     * shown while building.
     */
    private int matchedFoundation;
    private int matchedPanels;
    private int matchedArches;
    /**
     * Last effective temperature set by calculateClimate; drives isTooHotForBeeHousing and the
     * display band.
     */
    private int temperatureCelsius = 20;
    /**
     * Power blocks found in mechanism slots, capped by the configured limit; consumeEnergy draws
     * from them in this order.
     */
    private List<GreenhousePowerBlockEntity> powerBlocks = List.of();
    private List<TileBeeHousingBase> beeHousings = List.of();
    /** The bee housings and alveary blocks inside, whose climate the scan sends to players near them. */
    private List<IBeeHousing> syncedHousings = List.of();
    /**
     * Set only for a complete structure and cleared on load; findActiveForPosition and
     * getNaturalBiomeSamplePos depend on it.
     */
    @Nullable
    private GardenGreenhouseStructure.Match structureMatch;
    /**
     * Best match found so far, complete or partial; revalidated on each scan so building progress
     * is tracked.
     */
    @Nullable
    private GardenGreenhouseStructure.Match progressMatch;
    /**
     * Cached climate; null means getCurrentClimate recalculates on the next request.
     */
    @Nullable
    private GardenClimate currentClimate;
    /**
     * The base climate is the natural biome's own climate before any module effect. It is captured
     * once and refreshed each scan, and it is persisted so the climate survives a reload.
     */
    private boolean baseClimateCaptured;
    @Nullable
    private ResourceLocation baseBiomeId;
    private TemperatureType baseTemperature = TemperatureType.NORMAL;
    private HumidityType baseHumidity = HumidityType.NORMAL;
    private int baseBiomeType = 1;

    public GardenGreenhouseModuleBlockEntity(final BlockPos pos, final BlockState state) {
        super((BlockEntityType) FABlockEntities.GARDEN_GREENHOUSE_MODULE.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (this.f_58857_ != null) {
            synchronized (LOADED_MODULES) {
                // computeIfAbsent runs inside the map's lock so two modules in a new level cannot
                // each create a separate set.
                LOADED_MODULES.computeIfAbsent(this.f_58857_, ignored -> ConcurrentHashMap.newKeySet())
                        .add(this.f_58858_.m_7949_());
            }
            ensureBaseClimate(this.f_58857_, this.f_58858_);
            this.currentClimate = calculateClimate(this.f_58857_, this.f_58858_, this.active);
        }
    }

    /**
     * Removes this position from the registry and drops a level's set once it is empty, so no
     * empty sets stay behind.
     */
    @Override
    public void m_7651_() {
        if (this.f_58857_ != null) {
            synchronized (LOADED_MODULES) {
                final Set<BlockPos> positions = LOADED_MODULES.get(this.f_58857_);
                if (positions != null) {
                    positions.remove(this.f_58858_);
                    if (positions.isEmpty()) {
                        LOADED_MODULES.remove(this.f_58857_);
                    }
                }
            }
        }
        super.m_7651_();
    }

    /**
     * Server tick: a full scan every SCAN_INTERVAL ticks, and in between, per-tick energy draw
     * only while active.
     */
    public static void serverTick(final Level level,
                                  final BlockPos pos,
                                  final BlockState state,
                                  final GardenGreenhouseModuleBlockEntity module) {
        if (module.scanTimer-- <= 0) {
            module.scanTimer = SCAN_INTERVAL - 1;
            module.scanGreenhouse(level, pos, state);
        } else if (module.active) {
            // Running out of energy between scans switches the module off at once, recomputes the
            // climate with modules disabled and updates the block state, without waiting for the
            // next scan.
            if (!module.consumeEnergy()) {
                module.active = false;
                module.energyFlowing = false;
                module.currentClimate = module.calculateClimate(level, pos, false);
                module.updateBlockState(level, pos, state);
                module.m_6596_();
            } else {
                // With energy paid, the climate is reapplied to every housing each tick and the
                // energy figures shown in the menu are refreshed.
                module.maintainBeeHousingClimate();
                module.refreshEnergyState();
            }
        }
    }

    /**
     * Client tick: no energy is drawn here. Active means the server-set ACTIVE property of the
     * block state together with the client's own structure check, and it is re-read every tick so
     * state changes show without waiting for a scan.
     */
    public static void clientTick(final Level level,
                                  final BlockPos pos,
                                  final BlockState state,
                                  final GardenGreenhouseModuleBlockEntity module) {
        final boolean activeState = state.m_61138_(GardenGreenhouseModuleBlock.ACTIVE)
                && state.m_61143_(GardenGreenhouseModuleBlock.ACTIVE);
        if (module.scanTimer-- <= 0) {
            module.scanTimer = SCAN_INTERVAL - 1;
            final Optional<GardenGreenhouseStructure.Match> found =
                    GardenGreenhouseStructure.findContaining(level, pos);
            module.structureFormed = found.isPresent();
            module.structureMatch = found.orElse(null);
            // A server-side ACTIVE flag is ignored until the client also sees the complete
            // structure.
            module.active = activeState && module.structureFormed;
            if (module.structureMatch != null) {
                module.progressMatch = module.structureMatch;
                module.matchedFoundation = module.structureMatch.matchedFoundation();
                module.matchedPanels = module.structureMatch.matchedPanels();
                module.matchedArches = module.structureMatch.matchedArches();
                module.scanComponents(level, module.structureMatch);
            } else {
                module.clearComponents();
            }
            // The base climate is sampled at the structure's centre, or at this block when nothing
            // is matched.
            module.refreshBaseClimate(level, module.getNaturalBiomeSamplePos());
            module.currentClimate = module.calculateClimate(level, pos, module.active);
        } else {
            module.active = activeState && module.structureFormed;
        }
        if (module.active) {
            module.maintainBeeHousingClimate();
        }
    }

    /**
     * Full scan. Finds the structure, gathers its components or a partial match, resamples the
     * base climate, pays the first tick's energy, applies and broadcasts the climate, then writes
     * the block state and calls m_6596_.
     */
    private void scanGreenhouse(final Level level, final BlockPos pos, final BlockState state) {
        final Optional<GardenGreenhouseStructure.Match> found =
                GardenGreenhouseStructure.findContaining(level, pos);
        this.structureFormed = found.isPresent();
        if (found.isPresent()) {
            this.structureMatch = found.get();
            this.progressMatch = this.structureMatch;
            this.matchedFoundation = this.structureMatch.matchedFoundation();
            this.matchedPanels = this.structureMatch.matchedPanels();
            this.matchedArches = this.structureMatch.matchedArches();
            this.scanComponents(level, this.structureMatch);
        } else {
            // The previous match is rechecked at its old origin and direction, so the counts
            // follow blocks added or removed there.
            GardenGreenhouseStructure.Match partial = this.progressMatch;
            if (partial != null) {
                partial = GardenGreenhouseStructure.validate(level, partial.origin(), partial.lengthDirection());
            }
            // A full search around the block only runs when there is no partial match, or when
            // m_46467_() falls in the first SCAN_INTERVAL ticks of each 100.
            if (partial == null || level.m_46467_() % 100L < SCAN_INTERVAL) {
                // The search direction comes from the FACING property, using NORTH when the state
                // lacks it.
                final Direction facing = state.m_61138_(GardenGreenhouseModuleBlock.FACING)
                        ? state.m_61143_(GardenGreenhouseModuleBlock.FACING)
                        : Direction.NORTH;
                final GardenGreenhouseStructure.Match searched =
                        GardenGreenhouseStructure.findBestAround(level, pos, facing.m_122424_());
                // On a tie in matched blocks the fresh search result wins over the revalidated
                // one.
                if (partial == null || searched.matchedBlocks() >= partial.matchedBlocks()) {
                    partial = searched;
                }
            }
            // partial always holds a match here, because when it was null the search result was
            // assigned to it.
            this.progressMatch = partial;
            this.structureMatch = null;
            this.matchedFoundation = partial.matchedFoundation();
            this.matchedPanels = partial.matchedPanels();
            this.matchedArches = partial.matchedArches();
            this.clearComponents();
        }
        this.refreshBaseClimate(level, getNaturalBiomeSamplePos());
        // consumeEnergy recomputes this cost itself; setting it here keeps it at 0 when the
        // structure is not formed.
        this.activeEnergyCost = this.structureFormed ? this.calculateActiveEnergyCost() : 0;
        // Short-circuit: energy is drawn only when the structure is formed, so a broken structure
        // never drains the power blocks.
        this.active = this.structureFormed && this.consumeEnergy();
        // The climate is computed after active is known, so an unpowered greenhouse reports its
        // natural climate.
        this.currentClimate = calculateClimate(level, pos, this.active);
        if (this.active) {
            this.maintainBeeHousingClimate();
        }
        // Packets go out on every scan, active or not, so clients also learn when a housing loses
        // the greenhouse climate.
        this.sendHousingClimate(level);
        this.refreshEnergyState();
        this.updateBlockState(level, pos, state);
        this.m_6596_();
    }

    /**
     * Pushes this module as the climate source into each bee housing whose m_58901_() is false.
     */
    private void maintainBeeHousingClimate() {
        for (final TileBeeHousingBase housing : this.beeHousings) {
            if (!housing.m_58901_()) {
                GreenhouseControllerBlockEntity.setClimate(housing, this);
            }
        }
    }

    /**
     * The climate each housing answers (an alveary's with its heater steps) goes to the players
     * near it. It holds for two scan intervals, so the client keeps it until the scan after next.
     */
    private void sendHousingClimate(final Level level) {
        // Only the server sends packets; on the client the method does nothing.
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        for (final IBeeHousing housing : this.syncedHousings) {
            final BlockPos at = housing.getCoordinates();
            // Carries the dimension id, housing position, active flag, the housing's temperature
            // and humidity ordinals, and a lifetime of 2 * 20 = 40 ticks.
            final GardenHiveClimateSyncPacket packet = new GardenHiveClimateSyncPacket(level.m_46472_().m_135782_(), at,
                    this.active, housing.temperature().ordinal(), housing.humidity().ordinal(), 2 * SCAN_INTERVAL);
            for (final ServerPlayer player : server.m_6907_()) {
                // Distance is measured to the block centre and compared squared: a player 60
                // blocks away gives 3600, which is within 4096.
                if (player.m_20275_(at.m_123341_() + 0.5D, at.m_123342_() + 0.5D, at.m_123343_() + 0.5D) <= CLIMATE_SYNC_DISTANCE_SQUARED) {
                    FANetwork.sendToPlayer(player, packet);
                }
            }
        }
    }

    /**
     * Walks all 11 × 14 × 6 = 924 positions of the structure frame. Power blocks and climate
     * modules count only in mechanism slots, bee housings only inside the climate interior.
     */
    private void scanComponents(final Level level, final GardenGreenhouseStructure.Match match) {
        int fans = 0;
        int heaters = 0;
        int humidifiers = 0;
        int dehumidifiers = 0;
        int standaloneHives = 0;
        // Identity set, so an alveary controller reached through many of its blocks is counted
        // once.
        final Set<IAlvearyController> alvearies =
                Collections.newSetFromMap(new IdentityHashMap<>());
        final List<GreenhousePowerBlockEntity> powers = new ArrayList<>();
        final List<TileBeeHousingBase> housings = new ArrayList<>();
        final List<IBeeHousing> synced = new ArrayList<>();
        // Power blocks beyond this limit are ignored and neither supply energy nor count toward
        // capacity.
        final int powerLimit = FAConfig.GREENHOUSE_POWER_BLOCK_LIMIT.get();

        for (int x = 0; x < 11; x++) {
            for (int z = 0; z < 14; z++) {
                for (int y = 0; y < 6; y++) {
                    final BlockPos checkPos = GardenGreenhouseStructure.toWorld(match, x, z, y);
                    final BlockEntity blockEntity = level.m_7702_(checkPos);
                    final boolean climateInterior = GardenGreenhouseStructure.isInside(match, checkPos);
                    final boolean mechanismSlot =
                            GardenGreenhouseStructure.isMechanismSlot(x, z, y);

                    if (mechanismSlot
                            && blockEntity instanceof GreenhousePowerBlockEntity power
                            && powers.size() < powerLimit) {
                        powers.add(power);
                    }
                    // Order matters: TileBeeHousingBase is tested first, so an entity that also
                    // matches later branches is handled here. Only these housings get the climate
                    // pushed each tick.
                    if (climateInterior && blockEntity instanceof TileBeeHousingBase) {
                        // Alvearies count once per assembled controller; other bee housings count individually.
                        standaloneHives++;
                        housings.add((TileBeeHousingBase) blockEntity);
                        synced.add((IBeeHousing) blockEntity);
                    } else if (climateInterior && blockEntity instanceof TileAlveary alveary) {
                        synced.add(alveary);
                        final IAlvearyController controller =
                                ((MultiblockLogicAlveary) (Object) alveary.getMultiblockLogic())
                                        .getController();
                        if (controller != null && controller.isAssembled()) {
                            alvearies.add(controller);
                        }
                    } else if (climateInterior && blockEntity instanceof IBeeHousing) {
                        standaloneHives++;
                    }

                    if (mechanismSlot
                            && level.m_8055_(checkPos).m_60734_()
                            instanceof GreenhouseModuleBlock module) {
                        switch (module.getType()) {
                            case FAN -> fans++;
                            case HEATER -> heaters++;
                            case HUMIDIFIER -> humidifiers++;
                            case DEHUMIDIFIER -> dehumidifiers++;
                            default -> {
                            }
                        }
                    }
                }
            }
        }

        this.fanCount = fans;
        this.heaterCount = heaters;
        this.humidifierCount = humidifiers;
        this.dehumidifierCount = dehumidifiers;
        // For example, two bee housings plus five alveary blocks under one assembled controller
        // give 2 + 1 = 3 hives.
        this.hiveCount = standaloneHives + alvearies.size();
        // Immutable snapshots replace the previous lists in one assignment, so the tick loops
        // never see a half-built list.
        this.powerBlocks = List.copyOf(powers);
        this.beeHousings = List.copyOf(housings);
        this.syncedHousings = List.copyOf(synced);
    }

    /**
     * Also zeroes the energy figures, so the menu shows no power while the structure is
     * incomplete.
     */
    private void clearComponents() {
        this.fanCount = 0;
        this.heaterCount = 0;
        this.humidifierCount = 0;
        this.dehumidifierCount = 0;
        this.hiveCount = 0;
        this.powerBlocks = List.of();
        this.beeHousings = List.of();
        this.syncedHousings = List.of();
        this.activeEnergyCost = 0;
        this.energyStored = 0;
        this.maxEnergyStored = 0;
        this.hasPowerBlock = false;
        this.energyFlowing = false;
    }

    /**
     * All-or-nothing draw. The stored energy is summed first and nothing is taken if it falls
     * short of the cost. Otherwise blocks are drained in order: a cost of 30 against blocks
     * holding 20 and 50 takes 20 and then 10. With no power blocks it fails even at zero cost,
     * while a cost of 0 or less succeeds without drawing.
     */
    private boolean consumeEnergy() {
        if (this.powerBlocks.isEmpty()) {
            this.energyFlowing = false;
            return false;
        }
        final int cost = this.calculateActiveEnergyCost();
        this.activeEnergyCost = cost;
        if (cost <= 0) {
            this.energyFlowing = true;
            return true;
        }
        int available = 0;
        for (final GreenhousePowerBlockEntity power : this.powerBlocks) {
            if (!power.m_58901_()) {
                available += power.getEnergyStored();
            }
        }
        if (available < cost) {
            this.energyFlowing = false;
            return false;
        }
        int remaining = cost;
        for (final GreenhousePowerBlockEntity power : this.powerBlocks) {
            if (!power.m_58901_() && remaining > 0) {
                remaining -= power.extractEnergy(remaining);
            }
        }
        // Reports failure if any block delivered less than its stored amount suggested, so a short
        // draw can deactivate the module.
        this.energyFlowing = remaining == 0;
        return this.energyFlowing;
    }

    /**
     * Idle cost plus a per-hive cost plus 1 per climate module; with an idle cost of 10, 5 per
     * hive, 2 hives, 3 fans and a heater it is 10 + 10 + 4 = 24.
     */
    private int calculateActiveEnergyCost() {
        return FAConfig.GARDEN_GREENHOUSE_IDLE_ENERGY_PER_TICK.get()
                + this.hiveCount * FAConfig.GARDEN_GREENHOUSE_ENERGY_PER_HIVE.get()
                + this.fanCount + this.heaterCount
                + this.humidifierCount + this.dehumidifierCount;
    }

    /**
     * Totals energy and capacity over the power blocks that are still present, for display.
     * energyFlowing is cleared when there is no capacity, or when a positive cost meets an empty
     * store.
     */
    private void refreshEnergyState() {
        int stored = 0;
        int capacity = 0;
        for (final GreenhousePowerBlockEntity power : this.powerBlocks) {
            if (!power.m_58901_()) {
                stored += power.getEnergyStored();
                capacity += power.getMaxEnergyStored();
            }
        }
        this.energyStored = stored;
        this.maxEnergyStored = capacity;
        this.hasPowerBlock = capacity > 0;
        if (!this.hasPowerBlock || (this.activeEnergyCost > 0 && stored <= 0)) {
            this.energyFlowing = false;
        }
    }

    private void updateBlockState(final Level level,
                                  final BlockPos pos,
                                  final BlockState state) {
        // The block state is written only when ACTIVE differs, which avoids redundant block
        // updates every scan.
        if (state.m_61143_(GardenGreenhouseModuleBlock.ACTIVE) != this.active) {
            level.m_7731_(pos, state.m_61124_(GardenGreenhouseModuleBlock.ACTIVE, this.active), 3);
        }
    }

    /**
     * Turns the base climate plus module counts into a climate, and stores the effective
     * temperature as a side effect. Example: a WARM base gives 35; two heaters and no fan give 45,
     * which maps to HOT. temperatureFromCelsius never returns ICY, so an ICY base reads COLD even
     * with modules off.
     */
    private GardenClimate calculateClimate(final Level level,
                                           final BlockPos pos,
                                           final boolean modulesEnabled) {
        ensureBaseClimate(level, pos);
        final Holder<Biome> naturalBiome = resolveBaseBiome(level, pos);
        final int baseCelsius = nominalCelsius(this.baseTemperature);
        final int effectiveCelsius = modulesEnabled
                ? Mth.m_14045_(baseCelsius + (this.heaterCount - this.fanCount)
                        * DEGREES_PER_TEMPERATURE_MODULE, -100, 200)
                : baseCelsius;
        final TemperatureType temperature = temperatureFromCelsius(effectiveCelsius);
        HumidityType humidity = this.baseHumidity;
        if (modulesEnabled) {
            // The humidity shift is capped at two steps either way: three humidifiers and no
            // dehumidifier give up(2).
            final int humidityDelta =
                    Mth.m_14045_(this.humidifierCount - this.dehumidifierCount, -2, 2);
            humidity = humidityDelta >= 0
                    ? humidity.up(humidityDelta)
                    : humidity.down(-humidityDelta);
        }
        this.temperatureCelsius = effectiveCelsius;
        return new GardenClimate(temperature, humidity, naturalBiome, this.baseBiomeType);
    }

    /**
     * Samples the biome only when nothing is captured yet or no biome id is known.
     */
    private void ensureBaseClimate(final Level level, final BlockPos pos) {
        if (this.baseClimateCaptured && this.baseBiomeId != null) {
            return;
        }
        this.refreshBaseClimate(level, pos);
    }

    /**
     * Resamples the biome at pos. When the id, temperature, humidity or biome type changed, it
     * drops the cached climate so it is rebuilt, and calls m_6596_ when level.f_46443_ is false.
     */
    private void refreshBaseClimate(final Level level, final BlockPos pos) {
        final Holder<Biome> biome = level.m_204166_(pos);
        final ResourceLocation biomeId =
                biome.m_203543_().map(ResourceKey::m_135782_).orElse(null);
        final TemperatureType temperature =
                IForestryApi.INSTANCE.getClimateManager().getTemperature(biome);
        final HumidityType humidity =
                IForestryApi.INSTANCE.getClimateManager().getHumidity(biome);
        final int biomeType = determineNaturalBiomeType(biome, temperature);
        // The null-aware id comparison treats a missing id that stays missing as unchanged.
        final boolean changed = !this.baseClimateCaptured
                || (this.baseBiomeId == null ? biomeId != null : !this.baseBiomeId.equals(biomeId))
                || this.baseTemperature != temperature
                || this.baseHumidity != humidity
                || this.baseBiomeType != biomeType;
        this.baseBiomeId = biomeId;
        this.baseTemperature = temperature;
        this.baseHumidity = humidity;
        this.baseBiomeType = biomeType;
        this.baseClimateCaptured = true;
        if (changed) {
            this.currentClimate = null;
            if (!level.f_46443_) {
                this.m_6596_();
            }
        }
    }

    /**
     * Looks up the stored biome id in the level's biome registry, so the climate follows the
     * captured biome. If there is no id or the registry lacks it, the biome at pos is used.
     */
    private Holder<Biome> resolveBaseBiome(final Level level, final BlockPos pos) {
        if (this.baseBiomeId != null) {
            final ResourceKey<Biome> key =
                    ResourceKey.m_135785_(Registries.f_256952_, this.baseBiomeId);
            return level.m_9598_().m_175515_(Registries.f_256952_).m_203636_(key)
                    .<Holder<Biome>>map(holder -> holder)
                    .orElse(level.m_204166_(pos));
        }
        return level.m_204166_(pos);
    }

    /**
     * Nominal temperature per type; NORMAL and any type not listed give 20.
     */
    private static int nominalCelsius(final TemperatureType temperature) {
        if (temperature == TemperatureType.ICY) {
            return -5;
        }
        if (temperature == TemperatureType.COLD) {
            return 5;
        }
        if (temperature == TemperatureType.WARM) {
            return 35;
        }
        if (temperature == TemperatureType.HOT) {
            return 45;
        }
        if (temperature == TemperatureType.HELLISH) {
            return 60;
        }
        return 20;
    }

    /**
     * Every nominal value maps back to its own type except ICY's -5, which maps to COLD; 10 is
     * still COLD and 50 is already HELLISH.
     */
    private static TemperatureType temperatureFromCelsius(final int celsius) {
        if (celsius <= 10) {
            return TemperatureType.COLD;
        }
        if (celsius <= 30) {
            return TemperatureType.NORMAL;
        }
        if (celsius <= 40) {
            return TemperatureType.WARM;
        }
        if (celsius < 50) {
            return TemperatureType.HOT;
        }
        return TemperatureType.HELLISH;
    }

    /**
     * Nine display bands, 0 to 8, mostly five degrees wide: 20°C gives band 2 and 35°C gives band
     * 5.
     */
    public static int displayTemperatureBand(final int celsius) {
        if (celsius <= 7) {
            return 0;
        }
        if (celsius <= 12) {
            return 1;
        }
        if (celsius <= 22) {
            return 2;
        }
        if (celsius <= 27) {
            return 3;
        }
        if (celsius <= 32) {
            return 4;
        }
        if (celsius <= 37) {
            return 5;
        }
        if (celsius <= 42) {
            return 6;
        }
        if (celsius <= 47) {
            return 7;
        }
        return 8;
    }

    /**
     * A few specific biome keys map to fixed types 0, 2, 3 or 4; any other biome falls back to its
     * temperature. The result is always within 0 to 5, matching the clamp applied on load.
     */
    private static int determineNaturalBiomeType(final Holder<Biome> biome,
                                                 final TemperatureType temperature) {
        if (biome.m_203565_(Biomes.f_186761_) || biome.m_203565_(Biomes.f_48182_)) {
            return 0;
        }
        if (biome.m_203565_(Biomes.f_48207_) || biome.m_203565_(Biomes.f_220595_)) {
            return 2;
        }
        if (biome.m_203565_(Biomes.f_48222_)
                || biome.m_203565_(Biomes.f_186769_)
                || biome.m_203565_(Biomes.f_48197_)) {
            return 3;
        }
        if (biome.m_203565_(Biomes.f_48203_)
                || biome.m_203565_(Biomes.f_48157_)
                || biome.m_203565_(Biomes.f_48158_)) {
            return 4;
        }
        return determineBiomeType(temperature);
    }

    /**
     * HELLISH gives 5, COLD or cooler 0, HOT 4, WARM 3, and anything else 1; type 2 only comes
     * from the fixed biome keys.
     */
    private static int determineBiomeType(final TemperatureType temperature) {
        if (temperature == TemperatureType.HELLISH) {
            return 5;
        }
        if (temperature.isCoolerOrEqual(TemperatureType.COLD)) {
            return 0;
        }
        if (temperature == TemperatureType.HOT) {
            return 4;
        }
        if (temperature == TemperatureType.WARM) {
            return 3;
        }
        return 1;
    }

    /**
     * Rebuilds the cached climate lazily after it was cleared by a base-climate change or by
     * loading.
     */
    private GardenClimate getCurrentClimate() {
        if (this.currentClimate == null && this.f_58857_ != null) {
            this.currentClimate = calculateClimate(this.f_58857_, this.f_58858_, this.active);
        }
        return this.currentClimate == null ? FALLBACK_CLIMATE : this.currentClimate;
    }

    /**
     * Copies the positions under the lock and checks them outside it, so the checks below run
     * without holding it. A position qualifies when it is within 14 blocks horizontally and 6
     * vertically of the target and passes level.m_46805_. Its entity must also be an active module
     * whose complete structure contains the target. The first hit in set order is returned.
     */
    @Nullable
    public static GardenGreenhouseModuleBlockEntity findActiveForPosition(final Level level,
                                                                          final BlockPos target) {
        final List<BlockPos> positions;
        synchronized (LOADED_MODULES) {
            final Set<BlockPos> loaded = LOADED_MODULES.get(level);
            if (loaded == null || loaded.isEmpty()) {
                return null;
            }
            positions = new ArrayList<>(loaded);
        }
        for (final BlockPos modulePos : positions) {
            if (Math.abs(modulePos.m_123341_() - target.m_123341_()) <= 14
                    && Math.abs(modulePos.m_123342_() - target.m_123342_()) <= 6
                    && Math.abs(modulePos.m_123343_() - target.m_123343_()) <= 14
                    && level.m_46805_(modulePos)
                    && level.m_7702_(modulePos) instanceof GardenGreenhouseModuleBlockEntity module
                    && module.active
                    && module.structureMatch != null
                    && GardenGreenhouseStructure.isInside(module.structureMatch, target)) {
                return module;
            }
        }
        return null;
    }

    /**
     * Distance test only: unlike findActiveForPosition it ignores whether the module is formed,
     * active or even present. Iteration stays inside the lock.
     */
    public static boolean hasLoadedModuleNear(final Level level, final BlockPos target) {
        synchronized (LOADED_MODULES) {
            final Set<BlockPos> loaded = LOADED_MODULES.get(level);
            if (loaded == null) {
                return false;
            }
            for (final BlockPos modulePos : loaded) {
                if (Math.abs(modulePos.m_123341_() - target.m_123341_()) <= 14
                        && Math.abs(modulePos.m_123342_() - target.m_123342_()) <= 6
                        && Math.abs(modulePos.m_123343_() - target.m_123343_()) <= 14) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isStructureFormed() {
        return this.structureFormed;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Flags exposed as ints 0 or 1; the other flag getters below follow the same pattern.
     */
    public int getActiveScaled() {
        return this.active ? 1 : 0;
    }

    public int getStructureFormedScaled() {
        return this.structureFormed ? 1 : 0;
    }

    public int getFanCount() {
        return this.fanCount;
    }

    public int getHeaterCount() {
        return this.heaterCount;
    }

    public int getHumidifierCount() {
        return this.humidifierCount;
    }

    public int getDehumidifierCount() {
        return this.dehumidifierCount;
    }

    public int getHiveCount() {
        return this.hiveCount;
    }

    public int getActiveEnergyCost() {
        return this.activeEnergyCost;
    }

    public int getEnergyStored() {
        return this.energyStored;
    }

    public int getMaxEnergyStored() {
        return this.maxEnergyStored;
    }

    public int getHasPowerBlockScaled() {
        return this.hasPowerBlock ? 1 : 0;
    }

    public int getEnergyFlowingScaled() {
        return this.energyFlowing ? 1 : 0;
    }

    public int getMatchedFoundation() {
        return this.matchedFoundation;
    }

    public int getMatchedPanels() {
        return this.matchedPanels;
    }

    public int getMatchedArches() {
        return this.matchedArches;
    }

    public int getTemperatureCelsius() {
        return this.temperatureCelsius;
    }

    /**
     * A display band from getTemperatureCelsius, not a TemperatureType ordinal.
     */
    public int getTemperatureOrdinal() {
        return displayTemperatureBand(this.temperatureCelsius);
    }

    public int getHumidityOrdinal() {
        return getCurrentClimate().humidity().ordinal();
    }

    public int getBiomeType() {
        return getCurrentClimate().biomeType();
    }

    @Nullable
    public GardenGreenhouseStructure.Match getStructureMatch() {
        return this.structureMatch;
    }

    /**
     * With a complete structure, the biome is sampled at frame offset (5, 7, 1) rather than at
     * this block.
     */
    public BlockPos getNaturalBiomeSamplePos() {
        return this.structureMatch == null
                ? this.f_58858_
                : GardenGreenhouseStructure.toWorld(this.structureMatch, 5, 7, 1);
    }

    public TemperatureType temperature() {
        return getCurrentClimate().temperature();
    }

    public TemperatureType getBeeHousingTemperature() {
        return getCurrentClimate().temperature();
    }

    public TemperatureType getNaturalTemperature() {
        return this.baseTemperature;
    }

    public HumidityType getNaturalHumidity() {
        return this.baseHumidity;
    }

    /**
     * Example: 45°C counts as too hot on a type 0 site but not on a type 1 site; all other types
     * allow up to 49°C.
     */
    public boolean isTooHotForBeeHousing() {
        // The heat limit depends on the natural biome type of the greenhouse site.
        if (this.baseBiomeType == 0) {
            return this.temperatureCelsius > 40;
        }
        if (this.baseBiomeType == 1) {
            return this.temperatureCelsius > 45;
        }
        return this.temperatureCelsius >= 50;
    }

    public HumidityType humidity() {
        return getCurrentClimate().humidity();
    }

    public Holder<Biome> getBiome() {
        return getCurrentClimate().biome();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(
                "container.forestryadditions.garden_greenhouse_module");
    }

    @Override
    public AbstractContainerMenu m_7208_(final int containerId,
                                         final Inventory inventory,
                                         final Player player) {
        return new GardenGreenhouseModuleMenu(containerId, inventory, this);
    }

    /**
     * Saves counts, flags and the base climate. The matches and the block lists are not saved and
     * are rebuilt by the first scan after load.
     */
    @Override
    protected void m_183515_(final CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("StructureFormed", this.structureFormed);
        tag.m_128379_("Active", this.active);
        tag.m_128405_("Fans", this.fanCount);
        tag.m_128405_("Heaters", this.heaterCount);
        tag.m_128405_("Humidifiers", this.humidifierCount);
        tag.m_128405_("Dehumidifiers", this.dehumidifierCount);
        tag.m_128405_("Hives", this.hiveCount);
        tag.m_128405_("ActiveEnergyCost", this.activeEnergyCost);
        tag.m_128405_("TemperatureCelsius", this.temperatureCelsius);
        tag.m_128405_("MatchedFoundation", this.matchedFoundation);
        tag.m_128405_("MatchedPanels", this.matchedPanels);
        tag.m_128405_("MatchedArches", this.matchedArches);
        if (this.baseBiomeId != null) {
            tag.m_128359_("BaseBiome", this.baseBiomeId.toString());
        }
        tag.m_128405_("BaseTemperature", this.baseTemperature.ordinal());
        tag.m_128405_("BaseHumidity", this.baseHumidity.ordinal());
        tag.m_128405_("BaseBiomeType", this.baseBiomeType);
    }

    @Override
    public void m_142466_(final CompoundTag tag) {
        super.m_142466_(tag);
        this.structureFormed = tag.m_128471_("StructureFormed");
        this.active = tag.m_128471_("Active");
        this.fanCount = tag.m_128451_("Fans");
        this.heaterCount = tag.m_128451_("Heaters");
        this.humidifierCount = tag.m_128451_("Humidifiers");
        this.dehumidifierCount = tag.m_128451_("Dehumidifiers");
        this.hiveCount = tag.m_128451_("Hives");
        this.activeEnergyCost = tag.m_128451_("ActiveEnergyCost");
        this.temperatureCelsius = tag.m_128441_("TemperatureCelsius")
                ? tag.m_128451_("TemperatureCelsius")
                : 20;
        // When MatchedFoundation is absent, the foundation count is read from the MatchedPlanks
        // key instead.
        this.matchedFoundation = tag.m_128441_("MatchedFoundation")
                ? tag.m_128451_("MatchedFoundation")
                : tag.m_128451_("MatchedPlanks");
        this.matchedPanels = tag.m_128451_("MatchedPanels");
        this.matchedArches = tag.m_128451_("MatchedArches");
        this.baseBiomeId = tag.m_128441_("BaseBiome")
                ? ResourceLocation.m_135820_(tag.m_128461_("BaseBiome"))
                : null;
        // Without a stored biome id the base climate counts as not captured, so ensureBaseClimate
        // resamples it.
        this.baseClimateCaptured = this.baseBiomeId != null;
        // Stored ordinals are clamped into range, so an out-of-range value picks the nearest end
        // instead of failing.
        this.baseTemperature = TemperatureType.VALUES.get(
                Mth.m_14045_(tag.m_128451_("BaseTemperature"), 0, TemperatureType.VALUES.size() - 1));
        this.baseHumidity = HumidityType.VALUES.get(
                Mth.m_14045_(tag.m_128451_("BaseHumidity"), 0, HumidityType.VALUES.size() - 1));
        this.baseBiomeType = Mth.m_14045_(tag.m_128451_("BaseBiomeType"), 0, 5);
        this.structureMatch = null;
        this.progressMatch = null;
        this.powerBlocks = List.of();
        this.beeHousings = List.of();
        this.currentClimate = null;
        // Timer 0 forces a full scan on the next tick to rebuild the cleared match and lists.
        this.scanTimer = 0;
    }

    /**
     * Immutable climate snapshot given to housings; temperature() and humidity() come from its
     * components, and getBiome returns the stored biome, which is null only in FALLBACK_CLIMATE.
     */
    private record GardenClimate(TemperatureType temperature,
                                 HumidityType humidity,
                                 Holder<Biome> biome,
                                 int biomeType) implements IClimateProvider, IBiomeProvider {
        @Override
        public Holder<Biome> getBiome() {
            return this.biome;
        }
    }
}
