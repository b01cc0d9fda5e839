/*
 * Finds a box-shaped greenhouse around a controller block, charges energy to run it, and overrides
 * the climate of bee housings inside it. On the server, serverTick rescans on a throttled
 * schedule, or whenever no area is known yet. A rescan runs findStructureArea, which tests
 * candidate boxes with the corner and scoring helpers, and then scanStructure, which counts shell
 * blocks, modules, power blocks and housings. Between rescans serverTick only draws energy and
 * reapplies the climate. calculateClimate shifts the captured base climate by the module counts,
 * and applyClimate writes the resulting GreenhouseClimate into each housing's climate field by
 * reflection. resetNearbyGreenhouseClimate gives nearby housings that no active controller
 * contains their default provider back.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.apiculture.gui.GreenhouseControllerMenu;
import com.fendaza.forestryadditions.blocks.GreenhouseControllerBlock;
import com.fendaza.forestryadditions.blocks.GreenhouseModuleBlock;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.IForestryApi;
import forestry.api.climate.IBiomeProvider;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.apiculture.tiles.TileBeeHousingBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Brain of a greenhouse. The block scans the enclosing boundary blocks, glass panels, and
 * greenhouse modules in its shell, then periodically applies a calculated climate to housings inside.
 */
public class GreenhouseControllerBlockEntity extends BlockEntity implements MenuProvider, IClimateProvider, IBiomeProvider {
    /**
     * These bounds limit the width, depth and height that findStructureArea tries, and they also
     * set the ±20 radius of the neighbour scans.
     */
    public static final int MIN_STRUCTURE_SIZE = 3;
    public static final int MAX_STRUCTURE_SIZE = 20;
    /**
     * A full rescan happens only when the value from m_46467_ is a multiple of 20. clientTick uses
     * the same check.
     */
    private static final int SCAN_INTERVAL = 20;
    /**
     * getCurrentClimate returns this when no climate can be calculated because there is no level
     * yet. Its biome is null and its type is 1, the default branch of chooseBiome.
     */
    private static final GreenhouseClimate FALLBACK_CLIMATE = new GreenhouseClimate(TemperatureType.NORMAL, HumidityType.NORMAL, null, 1);
    /**
     * This Forestry tag is accepted both for floor cells and for boundary (edge) cells.
     */
    private static final TagKey<Block> FORESTRY_VALID_FARM_BASE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forestry", "valid_farm_base"));
    /**
     * This cache is shared by every controller. getClimateField fills it once, and
     * climateFieldLookupFailed stops the lookup from being retried after it finds nothing.
     */
    private static Field climateField;
    private static boolean climateFieldLookupFailed;
    /**
     * serverTick keeps this current; clientTick never writes it, so clients read the block state
     * instead (see isGreenhouseActive).
     */
    private boolean active;
    /**
     * Holds the count from the last applyClimate. scannedHives holds the count from the last scan,
     * and that is what getAffectedHives and the energy cost use.
     */
    private int affectedHives;
    /**
     * Holds the boundary-block count from the last scan, while roofBlocks holds the panel count.
     * Both appear in the inactive status message.
     */
    private int glassBlocks;
    private int roofBlocks;
    private int fanCount;
    private int heaterCount;
    private int humidifierCount;
    private int dehumidifierCount;
    private int scannedHives;
    private int activeEnergyCost;
    private boolean structureValid;
    /**
     * These defaults match the 3x3x3 fallback area until a scan or a loaded tag replaces them.
     */
    private int structureWidth = 3;
    private int structureDepth = 3;
    private int structureHeight = 3;
    private int requiredStructureBlocks;
    private int requiredGlassPanels;
    private int energyStored;
    private int maxEnergyStored;
    private boolean hasPowerBlock;
    private boolean energyFlowing;
    /**
     * scanStructure replaces this with an immutable list no longer than the configured power-block
     * limit. Energy is drawn from it in list order.
     */
    private List<GreenhousePowerBlockEntity> powerBlocks = List.of();
    /**
     * This is not saved, so it is null after loading. That forces serverTick into the rescan
     * branch on the first tick.
     */
    private GreenhouseArea structureArea;
    /**
     * Caches the result of calculateClimate. Loading sets it back to null so getCurrentClimate
     * recomputes it.
     */
    private GreenhouseClimate currentClimate;
    /**
     * The base fields hold the biome under the controller when first captured, plus Forestry's
     * temperature and humidity for it. They are saved and restored so calculateClimate always
     * shifts from the same starting values.
     */
    private boolean baseClimateCaptured;
    private ResourceLocation baseBiomeId;
    private TemperatureType baseTemperature = TemperatureType.NORMAL;
    private HumidityType baseHumidity = HumidityType.NORMAL;
    private int baseBiomeType = 1;

    public GreenhouseControllerBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.GREENHOUSE_CONTROLLER.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ != null) {
            GreenhouseRainOverride.registerController(this);
            ensureBaseClimate(f_58857_, f_58858_);
            currentClimate = calculateClimate(f_58857_, f_58858_, isGreenhouseActive());
        }
    }

    @Override
    public void m_7651_() {
        // Unregisters before the superclass call, mirroring the registerController call in onLoad.
        GreenhouseRainOverride.unregisterController(this);
        super.m_7651_();
    }

    /** Called when the controller block is removed: its housings fall back to the default provider. */
    public void deactivate(Level level, BlockPos pos) {
        // Clearing active first makes isHousingInsideAnyActiveGreenhouse treat this controller as
        // inactive, so its own housings are reset too.
        active = false;
        resetNearbyGreenhouseClimate(level, pos);
    }

    /**
     * Runs the effective greenhouse gameplay logic. Rescans are throttled so many controllers do
     * not scan their whole region every tick.
     */
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // Once an area is known, every non-scan tick takes this fast path, which only pays for
        // energy and reapplies the climate. A null structureArea, as after construction or
        // loading, always falls through to the rescan below.
        if (structureArea != null && level.m_46467_() % SCAN_INTERVAL != 0L) {
            // consumeEnergy runs before applyClimate. A tick with too little energy therefore
            // applies nothing and drops into the shutdown branch.
            if (active && consumeEnergy()) {
                applyClimate(level, pos);
                refreshEnergyState();
            } else if (active) {
                active = false;
                energyFlowing = false;
                affectedHives = 0;
                currentClimate = calculateClimate(level, pos, false);
                resetNearbyGreenhouseClimate(level, pos);
                if (state.m_61138_(GreenhouseControllerBlock.ACTIVE)) {
                    level.m_7731_(pos, state.m_61124_(GreenhouseControllerBlock.ACTIVE, false), 3);
                }
                m_6596_();
            }
            return;
        }

        // Remembering the old value lets the block state be rewritten only when the result
        // changes.
        boolean wasActive = active;
        scanStructure(level, pos);
        activeEnergyCost = calculateActiveEnergyCost();
        boolean structureReady = structureValid;
        // A valid structure with no power block, or with too little stored energy, stays inactive.
        // Energy is drawn on scan ticks as well as between them.
        active = structureReady && consumeEnergy();
        // Calculated after active is known, so an inactive controller reports the natural climate.
        currentClimate = calculateClimate(level, pos, active);

        if (active) {
            affectedHives = applyClimate(level, pos);
        } else {
            affectedHives = 0;
        }

        // Runs on every scan, whether the controller is active or not. Since active is already
        // updated, this controller's housings are kept while it runs. When it is off they are
        // reset, unless another active controller contains them.
        resetNearbyGreenhouseClimate(level, pos);
        refreshEnergyState();

        if (wasActive != active && state.m_61138_(GreenhouseControllerBlock.ACTIVE)) {
            level.m_7731_(pos, state.m_61124_(GreenhouseControllerBlock.ACTIVE, active), 3);
        }
        m_6596_();
    }

    /**
     * Client-side counterpart: while the block state is active, rescans every scan interval and
     * applies the calculated climate to the housings inside.
     */
    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // Does nothing unless the block has an ACTIVE property that is true. The server's shutdown
        // clears that property, which stops the client updates.
        if (!state.m_61138_(GreenhouseControllerBlock.ACTIVE) || !state.m_61143_(GreenhouseControllerBlock.ACTIVE)) {
            return;
        }
        // Uses the same throttle as the server's rescans, and draws no energy on the client.
        if (level.m_46467_() % SCAN_INTERVAL != 0L) {
            return;
        }
        scanStructure(level, pos);
        // Passes true directly because the block state was already checked above.
        currentClimate = calculateClimate(level, pos, true);
        applyClimate(level, pos);
    }

    /**
     * Produces a localized status message for the player.
     */
    public Component getStatusMessage() {
        // The inactive message shows the boundary count, then the panel count. The active message
        // shows the lowercase enum names and the scanned housing count.
        if (!active) {
            return Component.m_237110_("message.forestryadditions.greenhouse_controller.inactive", new Object[] {glassBlocks, roofBlocks});
        }
        GreenhouseClimate climate = getCurrentClimate();
        return Component.m_237110_("message.forestryadditions.greenhouse_controller.active", new Object[] {
            climate.temperature().name().toLowerCase(Locale.ROOT),
            climate.humidity().name().toLowerCase(Locale.ROOT),
            scannedHives
        });
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.forestryadditions.greenhouse_controller");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new GreenhouseControllerMenu(containerId, inventory, this);
    }

    /**
     * Applies the controller climate to every operational housing inside the scanned enclosure
     * and returns how many housings were updated.
     */
    private int applyClimate(Level level, BlockPos pos) {
        // Walks the whole box, shell included. protectFromRain is called before each climate
        // write. A housing counts only if the reflected write succeeded, so a failed field lookup
        // gives 0.
        GreenhouseClimate climate = getCurrentClimate();
        GreenhouseArea area = getStructureArea(level, pos);
        int affected = 0;
        for (int x = area.minX(); x <= area.maxX(); x++) {
            for (int z = area.minZ(); z <= area.maxZ(); z++) {
                for (int y = 0; y <= area.maxY(); y++) {
                    BlockPos checkPos = area.toWorld(pos, x, z, y);
                    // A hive reducer qualifies only when its structure is formed. It may sit
                    // partly outside the interior (see isHousingInsideGreenhouseArea).
                    if (level.m_7702_(checkPos) instanceof TileBeeHousingBase housing && isOperationalHousing(housing) && isHousingInsideGreenhouseArea(level, pos, area, housing)) {
                        GreenhouseRainOverride.protectFromRain(housing, pos);
                        if (setClimate(housing, climate)) {
                            affected++;
                        }
                    }
                }
            }
        }
        // Also stores the count in the field, so the fast path in serverTick can ignore the return
        // value.
        affectedHives = affected;
        return affected;
    }

    /**
     * Writes a climate provider into the housing's climate field through reflection.
     */
    public static boolean setClimate(TileBeeHousingBase housing, IClimateProvider climate) {
        // Returns false without writing when no climate field was found, and also when the write
        // throws IllegalAccessException.
        Field field = getClimateField();
        if (field == null) {
            return false;
        }
        try {
            field.set(housing, climate);
            return true;
        } catch (IllegalAccessException ignored) {
            return false;
        }
    }

    /**
     * Checks greenhouse interiors near a housing so an inactive or farther controller does not
     * wipe a climate owned by another active controller.
     */
    private static boolean isHousingInsideAnyActiveGreenhouse(Level level, TileBeeHousingBase housing) {
        // Searches a 41x41x41 cube around the housing for active controllers whose own area
        // contains it. Each controller it finds searches for its area on demand if it has not
        // scanned yet.
        BlockPos target = housing.m_58899_();
        int radius = MAX_STRUCTURE_SIZE;
        int height = MAX_STRUCTURE_SIZE;
        for (BlockPos checkPos : BlockPos.m_121940_(target.m_7918_(-radius, -height, -radius), target.m_7918_(radius, height, radius))) {
            if (level.m_7702_(checkPos) instanceof GreenhouseControllerBlockEntity controller
                    && controller.isGreenhouseActive()
                    && controller.containsGreenhouseHousing(level, checkPos, housing)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores a housing to Forestry's normal climate provider after it leaves a greenhouse or the
     * greenhouse is disabled.
     */
    private static void resetGreenhouseClimate(Level level, TileBeeHousingBase housing) {
        // Only a GreenhouseClimate is replaced, so providers set by anything else stay in place.
        // The replacement comes from Forestry's climate manager for the housing's position.
        Field field = getClimateField();
        if (field == null) {
            return;
        }
        try {
            if (field.get(housing) instanceof GreenhouseClimate) {
                field.set(housing, IForestryApi.INSTANCE.getClimateManager().createClimateProvider(level, housing.m_58899_()));
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    private static Field getClimateField() {
        // The field declared as "climate" on TileBeeHousingBase is tried first. If that throws,
        // the first field with an IClimateProvider type found while walking up the class hierarchy
        // is used. A failure is recorded in the static flag, so later calls return null at once.
        if (climateField == null && !climateFieldLookupFailed) {
            try {
                climateField = TileBeeHousingBase.class.getDeclaredField("climate");
                climateField.setAccessible(true);
                return climateField;
            } catch (NoSuchFieldException | RuntimeException ignored) {
                // Starts again at TileBeeHousingBase and stops before Object. Fields are checked
                // in the order getDeclaredFields returns them.
                for (Class<?> type = TileBeeHousingBase.class; type != null && type != Object.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        if (IClimateProvider.class.isAssignableFrom(field.getType())) {
                            field.setAccessible(true);
                            climateField = field;
                            return climateField;
                        }
                    }
                }
                climateFieldLookupFailed = true;
                return null;
            }
        }
        return climateField;
    }

    /**
     * Returns the last calculated climate, recalculating on demand in case a caller queries before
     * the first scheduled tick.
     */
    private GreenhouseClimate getCurrentClimate() {
        // Recomputes lazily, for example after loading has cleared the cache. Without a level it
        // returns FALLBACK_CLIMATE instead.
        if (currentClimate == null && f_58857_ != null) {
            currentClimate = calculateClimate(f_58857_, f_58858_, isGreenhouseActive());
        }
        return currentClimate == null ? FALLBACK_CLIMATE : currentClimate;
    }

    /**
     * Exposes the effective greenhouse temperature to Forestry's climate API.
     */
    public TemperatureType getGreenhouseTemperature() {
        return getCurrentClimate().temperature();
    }

    /**
     * Exposes the effective greenhouse temperature through the compact Forestry method name.
     */
    public TemperatureType temperature() {
        // Gives the same value as getGreenhouseTemperature, under the name that the
        // GreenhouseClimate record also uses.
        return getGreenhouseTemperature();
    }

    /**
     * Exposes the effective greenhouse humidity to Forestry's climate API.
     */
    public HumidityType getGreenhouseHumidity() {
        return getCurrentClimate().humidity();
    }

    /**
     * Exposes the effective greenhouse humidity through the compact Forestry method name.
     */
    public HumidityType humidity() {
        return getGreenhouseHumidity();
    }

    /**
     * Exposes the closest vanilla biome equivalent for Forestry biome access.
     */
    public Holder<Biome> getGreenhouseBiome() {
        // Can be null when FALLBACK_CLIMATE is in use.
        return getCurrentClimate().biome();
    }

    /**
     * Exposes the closest vanilla biome equivalent through Forestry's biome API.
     */
    public Holder<Biome> getBiome() {
        return getGreenhouseBiome();
    }

    /**
     * Converts a base biome into an effective climate by applying heater/fan and humidifier/
     * dehumidifier cancellation. Hot and cold modules cancel each other, as do
     * humidifiers and dehumidifiers.
     */
    private GreenhouseClimate calculateClimate(Level level, BlockPos pos, boolean modulesEnabled) {
        // Runs ensureBaseClimate first so the base fields are set, or the biome type refreshed,
        // before they are read below.
        ensureBaseClimate(level, pos);
        Holder<Biome> naturalBiome = resolveBaseBiome(level, pos);
        TemperatureType naturalTemperature = baseTemperature;
        HumidityType naturalHumidity = baseHumidity;
        boolean hasModules = heaterCount != 0 || fanCount != 0 || humidifierCount != 0 || dehumidifierCount != 0;

        // With no modules, or when modulesEnabled is false, the natural climate and base biome
        // type are returned unchanged.
        if (!modulesEnabled || !hasModules) {
            return new GreenhouseClimate(naturalTemperature, naturalHumidity, naturalBiome, baseBiomeType);
        }

        TemperatureType temperature = naturalTemperature;
        HumidityType humidity = naturalHumidity;
        // The net of heaters minus fans is clamped to ±3, and humidifiers minus dehumidifiers to
        // ±2. Example: 5 heaters and 1 fan give 4, clamped to 3, so temperature moves three steps
        // up. Example: 1 humidifier and 3 dehumidifiers give -2, so humidity moves two steps down.
        int temperatureDelta = Math.max(-3, Math.min(3, heaterCount - fanCount));
        int humidityDelta = Math.max(-2, Math.min(2, humidifierCount - dehumidifierCount));
        temperature = temperatureDelta >= 0 ? temperature.up(temperatureDelta) : temperature.down(-temperatureDelta);
        humidity = humidityDelta >= 0 ? humidity.up(humidityDelta) : humidity.down(-humidityDelta);
        // When the modules cancel out, say 2 heaters against 2 fans with no humidity modules, the
        // natural biome and type are kept rather than a substitute biome.
        if (temperature == naturalTemperature && humidity == naturalHumidity) {
            return new GreenhouseClimate(naturalTemperature, naturalHumidity, naturalBiome, baseBiomeType);
        }
        // Otherwise the type comes only from the new temperature, and that type's fixed biome
        // replaces the natural one. Humidity plays no part in this choice.
        int biomeType = determineBiomeType(temperature);
        return new GreenhouseClimate(temperature, humidity, chooseBiome(level, pos, biomeType), biomeType);
    }

    /**
     * Captures the base biome climate at the controller once; afterwards only the natural biome
     * type is refreshed.
     */
    private void ensureBaseClimate(Level level, BlockPos pos) {
        // After the first capture, only baseBiomeType is recomputed, from the resolved base biome
        // and the stored temperature and humidity. The stored values themselves are never changed
        // here.
        if (baseClimateCaptured && baseBiomeId != null) {
            int refreshedBiomeType = determineNaturalBiomeType(resolveBaseBiome(level, pos), baseTemperature, baseHumidity);
            if (baseBiomeType != refreshedBiomeType) {
                baseBiomeType = refreshedBiomeType;
            }
            return;
        }

        Holder<Biome> biome = level.m_204166_(pos);
        // A biome holder without a key leaves baseBiomeId null, so the next call captures
        // everything again.
        baseBiomeId = biome.m_203543_().map(ResourceKey::m_135782_).orElse(null);
        baseTemperature = IForestryApi.INSTANCE.getClimateManager().getTemperature(biome);
        baseHumidity = IForestryApi.INSTANCE.getClimateManager().getHumidity(biome);
        baseBiomeType = determineNaturalBiomeType(biome, baseTemperature, baseHumidity);
        baseClimateCaptured = true;
    }

    private Holder<Biome> resolveBaseBiome(Level level, BlockPos pos) {
        // Looks the saved id up in the level's biome registry, falling back to the biome now at
        // pos if it is missing.
        if (baseBiomeId != null) {
            ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.f_256952_, baseBiomeId);
            return level.m_9598_().m_175515_(Registries.f_256952_).m_203636_(key)
                    .<Holder<Biome>>map(holder -> holder)
                    .orElse(level.m_204166_(pos));
        }
        return level.m_204166_(pos);
    }

    private Holder<Biome> chooseBiome(Level level, BlockPos pos, int biomeType) {
        // Types 0, 2, 3, 4 and 5 map to fixed Biomes keys, and type 1 or any other value uses the
        // default key. biomeOrCurrent falls back to the biome at pos if the key is not registered.
        return switch (biomeType) {
            case 0 -> biomeOrCurrent(level, pos, Biomes.f_186761_);
            case 2 -> biomeOrCurrent(level, pos, Biomes.f_48207_);
            case 3 -> biomeOrCurrent(level, pos, Biomes.f_48222_);
            case 4 -> biomeOrCurrent(level, pos, Biomes.f_48203_);
            case 5 -> biomeOrCurrent(level, pos, Biomes.f_48209_);
            default -> biomeOrCurrent(level, pos, Biomes.f_48202_);
        };
    }

    private int determineNaturalBiomeType(Holder<Biome> biome, TemperatureType temperature, HumidityType humidity) {
        // Listed vanilla biomes map directly to types 0 to 4, and any other biome is typed from
        // its Forestry temperature. Type 2 can come only from this method.
        if (biome.m_203565_(Biomes.f_186761_) || biome.m_203565_(Biomes.f_48182_)) {
            return 0;
        }
        if (biome.m_203565_(Biomes.f_220595_)) {
            return 1;
        }
        if (biome.m_203565_(Biomes.f_48207_)) {
            return 2;
        }
        if (biome.m_203565_(Biomes.f_48222_) || biome.m_203565_(Biomes.f_186769_) || biome.m_203565_(Biomes.f_48197_)) {
            return 3;
        }
        if (biome.m_203565_(Biomes.f_48203_) || biome.m_203565_(Biomes.f_48157_) || biome.m_203565_(Biomes.f_48158_)) {
            return 4;
        }
        return determineBiomeType(temperature);
    }

    private int determineBiomeType(TemperatureType temperature) {
        // Checked in order: HELLISH gives 5, anything cooler than or equal to COLD gives 0, HOT
        // gives 4, WARM gives 3, and everything else gives 1. Example: a temperature raised to
        // WARM yields 3.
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

    private Holder<Biome> biomeOrCurrent(Level level, BlockPos pos, ResourceKey<Biome> biome) {
        return level.m_9598_().m_175515_(Registries.f_256952_).m_203636_(biome)
                .<Holder<Biome>>map(holder -> holder)
                .orElse(level.m_204166_(pos));
    }

    /**
     * Scans the detected enclosure around the controller and counts boundary blocks, panels,
     * modules, power blocks and housings inside.
     */
    private void scanStructure(Level level, BlockPos pos) {
        GreenhouseArea area = findStructureArea(level, pos);
        // The area is stored first so that getStructureArea and later ticks reuse it. The first
        // pass visits only shell cells and classifies them exactly as scoreStructure does, also
        // collecting power blocks and modules found there.
        structureArea = area;
        int boundary = 0;
        int glassPanels = 0;
        int fans = 0;
        int heaters = 0;
        int humidifiers = 0;
        int dehumidifiers = 0;
        int hives = 0;
        List<GreenhousePowerBlockEntity> powers = new ArrayList<>();
        // Power blocks beyond the configured limit are ignored, in scan order.
        int powerBlockLimit = FAConfig.GREENHOUSE_POWER_BLOCK_LIMIT.get();
        // May be null, when the box is too low or has no opening. isEntranceLocal is then always
        // false.
        GreenhouseArea.Entrance entrance = area.findEntrance(level, pos);
        for (int x = area.minX(); x <= area.maxX(); x++) {
            for (int z = area.minZ(); z <= area.maxZ(); z++) {
                for (int y = 0; y <= area.maxY(); y++) {
                    if (!area.isShellLocal(x, z, y)) {
                        continue;
                    }
                    BlockPos checkPos = area.toWorld(pos, x, z, y);
                    // The two entrance cells count as satisfied whatever they hold. They count as
                    // boundary when they lie on an edge of the box, which is the top row when maxY
                    // is 2, and as panel otherwise.
                    if (area.isEntranceLocal(entrance, x, z, y)) {
                        if (area.isBoundaryLocal(x, z, y)) {
                            boundary++;
                        } else {
                            glassPanels++;
                        }
                    } else if (area.isBoundaryLocal(x, z, y)) {
                        if (isGreenhouseBoundaryBlock(level, checkPos)) {
                            boundary++;
                        }
                    } else if (area.isFloorLocal(y)) {
                        if (isGreenhouseFloorBlock(level, checkPos)) {
                            glassPanels++;
                        }
                    } else if (isGreenhousePanelBlock(level, checkPos)) {
                        glassPanels++;
                    }
                    // Power blocks and modules are counted in any shell cell, whether or not that
                    // cell passed its shell check above. Modules inside the box are never counted.
                    if (level.m_7702_(checkPos) instanceof GreenhousePowerBlockEntity foundPower && powers.size() < powerBlockLimit) {
                        powers.add(foundPower);
                    }
                    if (level.m_8055_(checkPos).m_60734_() instanceof GreenhouseModuleBlock module) {
                        switch (module.getType()) {
                            case FAN -> fans++;
                            case HEATER -> heaters++;
                            case HUMIDIFIER -> humidifiers++;
                            case DEHUMIDIFIER -> dehumidifiers++;
                        }
                    }
                }
            }
        }

        // The second pass counts housings over the whole box, using the same operational and
        // interior tests as applyClimate.
        for (int x = area.minX(); x <= area.maxX(); x++) {
            for (int z = area.minZ(); z <= area.maxZ(); z++) {
                for (int y = 0; y <= area.maxY(); y++) {
                    BlockPos checkPos = area.toWorld(pos, x, z, y);
                    if (level.m_7702_(checkPos) instanceof TileBeeHousingBase housing && isOperationalHousing(housing) && isHousingInsideGreenhouseArea(level, pos, area, housing)) {
                        hives++;
                    }
                }
            }
        }

        glassBlocks = boundary;
        roofBlocks = glassPanels;
        // Valid only when both counts reach the box's requirements. Example: a 5x5x4 box needs 40
        // boundary blocks and 42 panels.
        structureValid = boundary >= area.requiredBoundaryBlocks() && glassPanels >= area.requiredGlassPanels();
        structureWidth = area.width();
        structureDepth = area.depth();
        structureHeight = area.height();
        requiredStructureBlocks = area.requiredBoundaryBlocks();
        requiredGlassPanels = area.requiredGlassPanels();
        fanCount = fans;
        heaterCount = heaters;
        humidifierCount = humidifiers;
        dehumidifierCount = dehumidifiers;
        scannedHives = hives;
        activeEnergyCost = calculateActiveEnergyCost();
        // Takes an immutable copy, so later scans replace the list rather than change it.
        powerBlocks = List.copyOf(powers);
        refreshEnergyState();
    }

    public boolean isGreenhouseActive() {
        // When the level's f_46443_ flag is set, the ACTIVE block property decides the result,
        // because clientTick never updates active. A state without the property falls back to the
        // field.
        if (f_58857_ != null && f_58857_.f_46443_) {
            BlockState state = m_58900_();
            if (state.m_61138_(GreenhouseControllerBlock.ACTIVE)) {
                return state.m_61143_(GreenhouseControllerBlock.ACTIVE);
            }
        }
        return active;
    }

    public boolean containsGreenhousePosition(Level level, BlockPos pos, BlockPos target) {
        // Uses the cached area, searching for one if none exists yet. Only cells strictly inside
        // the shell count.
        GreenhouseArea area = getStructureArea(level, pos);
        return area.isInteriorWorld(pos, target);
    }

    public boolean containsGreenhouseHousing(Level level, BlockPos pos, TileBeeHousingBase housing) {
        GreenhouseArea area = getStructureArea(level, pos);
        return isHousingInsideGreenhouseArea(level, pos, area, housing);
    }

    private static boolean isHousingInsideGreenhouseArea(Level level, BlockPos origin, GreenhouseArea area, TileBeeHousingBase housing) {
        // An ordinary housing must sit strictly inside. A hive reducer also counts if any reducer
        // or alveary block in the 3x3x3 cube around it is inside, so a multi-block alveary with
        // only some blocks inside is still covered.
        if (area.isInteriorWorld(origin, housing.m_58899_())) {
            return true;
        }
        if (!(housing instanceof HiveReducerBlockEntity)) {
            return false;
        }

        BlockPos hivePos = housing.m_58899_();
        for (BlockPos checkPos : BlockPos.m_121940_(hivePos.m_7918_(-1, -1, -1), hivePos.m_7918_(1, 1, 1))) {
            boolean smallAlvearyPart = level.m_7702_(checkPos) instanceof HiveReducerBlockEntity
                    || HiveReducerBlockEntity.isAlvearyBlock(level.m_8055_(checkPos).m_60734_());
            if (smallAlvearyPart && area.isInteriorWorld(origin, checkPos)) {
                return true;
            }
        }
        return false;
    }

    private boolean consumeEnergy() {
        // With no power blocks the greenhouse cannot run, even when the cost is zero.
        if (powerBlocks.isEmpty()) {
            energyFlowing = false;
            return false;
        }

        int cost = calculateActiveEnergyCost();
        activeEnergyCost = cost;
        // A zero cost, meaning no modules and no housings, keeps it running without drawing any
        // energy.
        if (cost <= 0) {
            energyFlowing = true;
            return true;
        }

        // Only power blocks for which m_58901_ is false are summed. The total is checked first, so
        // either the full cost is drawn or nothing is.
        int available = 0;
        for (GreenhousePowerBlockEntity power : powerBlocks) {
            if (!power.m_58901_()) {
                available += power.getEnergyStored();
            }
        }
        if (available < cost) {
            energyFlowing = false;
            return false;
        }

        int remaining = cost;
        // Energy is drawn in list order, each block asked for whatever is still owed. Example: a
        // cost of 18, with blocks holding 10 and 30, takes 10 from the first and 8 from the
        // second. The flag is true only if extraction covered the whole cost.
        for (GreenhousePowerBlockEntity power : powerBlocks) {
            if (!power.m_58901_() && remaining > 0) {
                remaining -= power.extractEnergy(remaining);
            }
        }
        energyFlowing = remaining == 0;
        return energyFlowing;
    }

    private int calculateActiveEnergyCost() {
        // Each module costs one and each scanned housing five, charged on every serverTick call
        // while the greenhouse runs. Example: 2 heaters, 1 fan and 3 housings cost 3 + 15 = 18.
        int modules = fanCount + heaterCount + humidifierCount + dehumidifierCount;
        return modules + (scannedHives * 5);
    }

    private void refreshEnergyState() {
        // Only power blocks for which m_58901_ is false are totalled. This method can clear
        // energyFlowing but never sets it.
        int stored = 0;
        int capacity = 0;
        for (GreenhousePowerBlockEntity power : powerBlocks) {
            if (!power.m_58901_()) {
                stored += power.getEnergyStored();
                capacity += power.getMaxEnergyStored();
            }
        }
        hasPowerBlock = capacity > 0;
        energyStored = stored;
        maxEnergyStored = capacity;
        if (!hasPowerBlock || energyStored <= 0) {
            energyFlowing = false;
        }
    }

    private void resetNearbyGreenhouseClimate(Level level, BlockPos pos) {
        int radius = MAX_STRUCTURE_SIZE;
        int height = MAX_STRUCTURE_SIZE;
        // Walks a 41x41x41 cube (68,921 positions) around the controller. For each housing found,
        // isHousingInsideAnyActiveGreenhouse walks another cube of the same size.
        for (BlockPos checkPos : BlockPos.m_121940_(pos.m_7918_(-radius, -height, -radius), pos.m_7918_(radius, height, radius))) {
            if (level.m_7702_(checkPos) instanceof TileBeeHousingBase housing && !isHousingInsideAnyActiveGreenhouse(level, housing)) {
                resetGreenhouseClimate(level, housing);
            }
        }
    }

    private GreenhouseArea findStructureArea(Level level, BlockPos pos) {
        // Reads FACING, or NORTH if absent, and tries four forward directions derived from it,
        // with side a further rotation of each. Local x runs along side, z along forward, and y
        // upward from the controller's row. The controller therefore lies on the front wall (z =
        // 0) between minX and maxX.
        BlockState state = level.m_8055_(pos);
        Direction facing = state.m_61138_(GreenhouseControllerBlock.FACING) ? state.m_61143_(GreenhouseControllerBlock.FACING) : Direction.NORTH;
        Direction[] directions = new Direction[] {facing.m_122424_(), facing, facing.m_122427_(), facing.m_122428_()};
        GreenhouseArea best = GreenhouseArea.fallback(facing.m_122424_());
        double bestScore = -1.0D;

        for (Direction forward : directions) {
            Direction side = forward.m_122427_();
            // minX runs from -19 to 0 and maxX from 0 to 19, so the controller's column is always
            // inside the width. Boundary checks one block up at each end prune candidates before
            // the depth loop, and widths outside 3 to 20 are skipped.
            for (int minX = -(MAX_STRUCTURE_SIZE - 1); minX <= 0; minX++) {
                if (!isGreenhouseBoundaryBlock(level, pos.m_5484_(side, minX).m_7494_())) {
                    continue;
                }
                for (int maxX = 0; maxX < MAX_STRUCTURE_SIZE; maxX++) {
                    int width = maxX - minX + 1;
                    if (width < MIN_STRUCTURE_SIZE || width > MAX_STRUCTURE_SIZE || !isGreenhouseBoundaryBlock(level, pos.m_5484_(side, maxX).m_7494_())) {
                        continue;
                    }
                    // For each depth from 3 to 20, the two far corners must also be boundary
                    // blocks. All four corner columns must then reach the same height of at least
                    // 2.
                    for (int depth = MIN_STRUCTURE_SIZE; depth <= MAX_STRUCTURE_SIZE; depth++) {
                        int maxZ = depth - 1;
                        BlockPos farLeft = pos.m_5484_(side, minX).m_5484_(forward, maxZ).m_7494_();
                        BlockPos farRight = pos.m_5484_(side, maxX).m_5484_(forward, maxZ).m_7494_();
                        if (!isGreenhouseBoundaryBlock(level, farLeft) || !isGreenhouseBoundaryBlock(level, farRight)) {
                            continue;
                        }
                        int maxY = findMatchingCornerHeight(level, pos, forward, side, minX, maxX, maxZ);
                        if (maxY < 2) {
                            continue;
                        }
                        GreenhouseArea candidate = new GreenhouseArea(forward, side, minX, maxX, 0, maxZ, maxY);
                        double score = scoreStructure(level, pos, candidate);
                        // The first candidate that matches every required cell is returned at
                        // once; otherwise the highest scorer is kept. If no candidate passes the
                        // corner checks, the 3x3x3 fallback built from the first direction is
                        // returned.
                        if (score >= 1.0D) {
                            return candidate;
                        }
                        if (score > bestScore) {
                            best = candidate;
                            bestScore = score;
                        }
                    }
                }
            }
        }
        return best;
    }

    private GreenhouseArea getStructureArea(Level level, BlockPos pos) {
        // Returns the cached area. Only scanStructure replaces it once set, so between scans it
        // can be stale.
        if (structureArea == null) {
            structureArea = findStructureArea(level, pos);
        }
        return structureArea;
    }

    private int findMatchingCornerHeight(Level level, BlockPos origin, Direction forward, Direction side, int minX, int maxX, int maxZ) {
        // The first corner is checked alone so the other three lookups are skipped when it is too
        // low.
        int first = findCornerHeight(level, origin.m_5484_(side, minX));
        if (first < 2) {
            return -1;
        }
        int second = findCornerHeight(level, origin.m_5484_(side, maxX));
        int third = findCornerHeight(level, origin.m_5484_(side, minX).m_5484_(forward, maxZ));
        int fourth = findCornerHeight(level, origin.m_5484_(side, maxX).m_5484_(forward, maxZ));
        // All four heights must be equal. For example, heights of 4, 4, 4 and 3 give -1, and the
        // candidate is dropped.
        return first == second && first == third && first == fourth ? first : -1;
    }

    private int findCornerHeight(Level level, BlockPos corner) {
        // Counts consecutive boundary blocks upward from y = 1. Example: boundary blocks at y 1 to
        // 4 and none at 5 give 4. A full column of 19 that continues at y = 20 returns -1, since
        // it is taller than any allowed box.
        int maxY = 0;
        for (int y = 1; y < MAX_STRUCTURE_SIZE; y++) {
            if (!isGreenhouseBoundaryBlock(level, corner.m_6630_(y))) {
                break;
            }
            maxY = y;
        }
        if (maxY == MAX_STRUCTURE_SIZE - 1 && isGreenhouseBoundaryBlock(level, corner.m_6630_(MAX_STRUCTURE_SIZE))) {
            return -1;
        }
        return maxY;
    }

    private double scoreStructure(Level level, BlockPos pos, GreenhouseArea area) {
        // Returns the fraction of required shell cells that hold an acceptable block, using the
        // same rules as scanStructure. Example: a 3x3x3 box requires 20 + 6 = 26 cells, so 20
        // matches score about 0.77.
        GreenhouseArea.Entrance entrance = area.findEntrance(level, pos);
        int matched = 0;
        int required = area.requiredBoundaryBlocks() + area.requiredGlassPanels();
        for (int x = area.minX(); x <= area.maxX(); x++) {
            for (int z = area.minZ(); z <= area.maxZ(); z++) {
                for (int y = 0; y <= area.maxY(); y++) {
                    if (!area.isShellLocal(x, z, y)) {
                        continue;
                    }
                    BlockPos checkPos = area.toWorld(pos, x, z, y);
                    if (area.isEntranceLocal(entrance, x, z, y)) {
                        matched++;
                    } else if (area.isBoundaryLocal(x, z, y)) {
                        if (isGreenhouseBoundaryBlock(level, checkPos)) {
                            matched++;
                        }
                    } else if (area.isFloorLocal(y)) {
                        if (isGreenhouseFloorBlock(level, checkPos)) {
                            matched++;
                        }
                    } else if (isGreenhousePanelBlock(level, checkPos)) {
                        matched++;
                    }
                }
            }
        }
        return required == 0 ? 0.0D : (double) matched / required;
    }

    private static boolean isGreenhouseGlass(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Accepts any block in the common glass or glass-pane tags.
        return state.m_204336_(Tags.Blocks.GLASS) || state.m_204336_(Tags.Blocks.GLASS_PANES);
    }

    private static boolean isGreenhousePanelBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Modules, controllers and power blocks also pass as panels, so they can sit in any wall
        // face.
        return isGreenhouseGlass(level, pos)
                || state.m_60734_() instanceof GreenhouseModuleBlock
                || state.m_60734_() instanceof GreenhouseControllerBlock
                || level.m_7702_(pos) instanceof GreenhousePowerBlockEntity;
    }

    private static boolean isGreenhouseFloorBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Accepts blocks with the farm-base tag, a few fixed vanilla blocks, or any state for
        // which m_60783_ holds on its upward face.
        return state.m_204336_(FORESTRY_VALID_FARM_BASE)
                || state.m_60713_(Blocks.f_50440_)
                || state.m_60713_(Blocks.f_50493_)
                || state.m_60713_(Blocks.f_50546_)
                || state.m_60713_(Blocks.f_152549_)
                || state.m_60713_(Blocks.f_50599_)
                || state.m_60713_(Blocks.f_50195_)
                || state.m_60713_(Blocks.f_50093_)
                || state.m_60783_(level, pos, Direction.UP);
    }

    private static boolean isOperationalHousing(TileBeeHousingBase housing) {
        // A plain housing always qualifies; a hive reducer qualifies only once its structure is
        // formed.
        return !(housing instanceof HiveReducerBlockEntity reducer) || reducer.isStructureFormed();
    }

    private static boolean isGreenhouseEntranceBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // An entrance cell must hold a door, or a state for which m_60795_ holds.
        return state.m_60795_() || state.m_60734_() instanceof DoorBlock;
    }

    private static boolean isGreenhouseBoundaryBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Edges and corners accept Forestry farm blocks as well as this mod's controller, module
        // and power blocks.
        return isGreenhouseMultifarmBlock(state)
                || state.m_60734_() instanceof GreenhouseControllerBlock
                || state.m_60734_() instanceof GreenhouseModuleBlock
                || level.m_7702_(pos) instanceof GreenhousePowerBlockEntity;
    }

    private static boolean isGreenhouseMultifarmBlock(BlockState state) {
        net.minecraft.resources.ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        // Matches the farm-base tag, or any block registered under the "forestry" namespace whose
        // path starts with "farm_". The null check covers blocks without a registry key.
        return state.m_204336_(FORESTRY_VALID_FARM_BASE)
                || (key != null && "forestry".equals(key.m_135827_()) && key.m_135815_().startsWith("farm_"));
    }

    public int getActiveScaled() {
        // The Scaled getters turn flags into 0 or 1.
        return active ? 1 : 0;
    }

    public int getAffectedHives() {
        // Returns the count from the last scan, not the count from the last applyClimate.
        return scannedHives;
    }

    public int getGlassBlocks() {
        return glassBlocks;
    }

    public int getRoofBlocks() {
        return roofBlocks;
    }

    public int getFanCount() {
        return fanCount;
    }

    public int getHeaterCount() {
        return heaterCount;
    }

    public int getHumidifierCount() {
        return humidifierCount;
    }

    public int getDehumidifierCount() {
        return dehumidifierCount;
    }

    public int getTemperatureOrdinal() {
        // Returns the ordinals of the current climate enums. getCurrentClimate may recompute the
        // climate first.
        return getCurrentClimate().temperature().ordinal();
    }

    public int getHumidityOrdinal() {
        return getCurrentClimate().humidity().ordinal();
    }

    public int getEnergyStored() {
        return energyStored;
    }

    public int getMaxEnergyStored() {
        return maxEnergyStored;
    }

    public int getHasPowerBlockScaled() {
        return hasPowerBlock ? 1 : 0;
    }

    public int getEnergyFlowingScaled() {
        return energyFlowing ? 1 : 0;
    }

    public int getActiveEnergyCost() {
        return activeEnergyCost;
    }

    public int getStructureValidScaled() {
        return structureValid ? 1 : 0;
    }

    public int getStructureWidth() {
        return structureWidth;
    }

    public int getStructureDepth() {
        return structureDepth;
    }

    public int getStructureHeight() {
        return structureHeight;
    }

    public int getRequiredStructureBlocks() {
        return requiredStructureBlocks;
    }

    public int getRequiredGlassPanels() {
        return requiredGlassPanels;
    }

    public int getBiomeType() {
        return getCurrentClimate().biomeType();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Saves the last scan results and energy totals. structureArea, powerBlocks and
        // currentClimate are not written, so they are rebuilt after loading.
        super.m_183515_(tag);
        tag.m_128379_("Active", active);
        tag.m_128405_("AffectedHives", affectedHives);
        tag.m_128405_("GlassBlocks", glassBlocks);
        tag.m_128405_("RoofBlocks", roofBlocks);
        tag.m_128405_("Fans", fanCount);
        tag.m_128405_("Heaters", heaterCount);
        tag.m_128405_("Humidifiers", humidifierCount);
        tag.m_128405_("Dehumidifiers", dehumidifierCount);
        tag.m_128405_("ScannedHives", scannedHives);
        tag.m_128405_("ActiveEnergyCost", activeEnergyCost);
        tag.m_128405_("Energy", energyStored);
        tag.m_128405_("MaxEnergy", maxEnergyStored);
        tag.m_128379_("HasPowerBlock", hasPowerBlock);
        tag.m_128379_("EnergyFlowing", energyFlowing);
        tag.m_128379_("StructureValid", structureValid);
        tag.m_128405_("StructureWidth", structureWidth);
        tag.m_128405_("StructureDepth", structureDepth);
        tag.m_128405_("StructureHeight", structureHeight);
        tag.m_128405_("RequiredStructureBlocks", requiredStructureBlocks);
        tag.m_128405_("RequiredGlassPanels", requiredGlassPanels);
        // Left out when no biome id was captured; loading then treats the base climate as not yet
        // captured.
        if (baseBiomeId != null) {
            tag.m_128359_("BaseBiome", baseBiomeId.toString());
        }
        tag.m_128405_("BaseTemperature", baseTemperature.ordinal());
        tag.m_128405_("BaseHumidity", baseHumidity.ordinal());
        tag.m_128405_("BaseBiomeType", baseBiomeType);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        active = tag.m_128471_("Active");
        affectedHives = tag.m_128451_("AffectedHives");
        glassBlocks = tag.m_128451_("GlassBlocks");
        roofBlocks = tag.m_128451_("RoofBlocks");
        fanCount = tag.m_128451_("Fans");
        heaterCount = tag.m_128451_("Heaters");
        humidifierCount = tag.m_128451_("Humidifiers");
        dehumidifierCount = tag.m_128451_("Dehumidifiers");
        scannedHives = tag.m_128451_("ScannedHives");
        activeEnergyCost = tag.m_128451_("ActiveEnergyCost");
        structureValid = tag.m_128471_("StructureValid");
        // Tags without separate width, depth and height fall back to one StructureSize value
        // raised to at least 3. When neither key exists, the result is 3.
        int legacySize = tag.m_128451_("StructureSize");
        structureWidth = tag.m_128441_("StructureWidth") ? tag.m_128451_("StructureWidth") : Math.max(MIN_STRUCTURE_SIZE, legacySize);
        structureDepth = tag.m_128441_("StructureDepth") ? tag.m_128451_("StructureDepth") : Math.max(MIN_STRUCTURE_SIZE, legacySize);
        structureHeight = tag.m_128441_("StructureHeight") ? tag.m_128451_("StructureHeight") : Math.max(MIN_STRUCTURE_SIZE, legacySize);
        requiredStructureBlocks = tag.m_128451_("RequiredStructureBlocks");
        requiredGlassPanels = tag.m_128451_("RequiredGlassPanels");
        ResourceLocation savedBiome = tag.m_128441_("BaseBiome") ? ResourceLocation.m_135820_(tag.m_128461_("BaseBiome")) : null;
        baseBiomeId = savedBiome;
        // Without a saved biome, the next ensureBaseClimate call captures the base climate again.
        baseClimateCaptured = savedBiome != null;
        // Stored ordinals are clamped into the enum ranges and the biome type into 0 to 5, so
        // out-of-range tags cannot cause an index error.
        baseTemperature = TemperatureType.VALUES.get(Math.max(0, Math.min(TemperatureType.VALUES.size() - 1, tag.m_128451_("BaseTemperature"))));
        baseHumidity = HumidityType.VALUES.get(Math.max(0, Math.min(HumidityType.VALUES.size() - 1, tag.m_128451_("BaseHumidity"))));
        baseBiomeType = Math.max(0, Math.min(5, tag.m_128451_("BaseBiomeType")));
        // Clearing the cache forces getCurrentClimate to recompute from the loaded values.
        currentClimate = null;
    }

    /**
     * Fixed climate snapshot that the controller writes into housings.
     */
    private record GreenhouseClimate(TemperatureType temperature, HumidityType humidity, Holder<Biome> biome, int biomeType) implements IClimateProvider, IBiomeProvider {
        /**
         * Returns the stored biome, which is null for FALLBACK_CLIMATE. Temperature and humidity
         * come from the record's own accessors.
         */
        @Override
        public net.minecraft.core.Holder<Biome> getBiome() {
            return biome;
        }
    }

    /**
     * Describes a box in coordinates local to the controller: x along side, z along forward, y
     * upward. All bounds are inclusive, and every area built in this class has minZ 0.
     */
    private record GreenhouseArea(Direction forward, Direction side, int minX, int maxX, int minZ, int maxZ, int maxY) {
        private static GreenhouseArea fallback(Direction forward) {
            // Builds a 3x3x3 box centred on the controller's column: x from -1 to 1, z from 0 to
            // 2, y from 0 to 2.
            return new GreenhouseArea(forward, forward.m_122427_(), -1, 1, 0, 2, 2);
        }

        private BlockPos toWorld(BlockPos origin, int x, int z, int y) {
            // Converts local coordinates to a world position by stepping x along side, z along
            // forward and y upward from origin.
            return origin.m_5484_(side, x).m_5484_(forward, z).m_6630_(y);
        }

        private int width() {
            return maxX - minX + 1;
        }

        private int depth() {
            return maxZ - minZ + 1;
        }

        private int height() {
            return maxY + 1;
        }

        private boolean isShellLocal(int x, int z, int y) {
            // True for a cell on any of the six faces.
            return y == 0 || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ;
        }

        private boolean isBoundaryLocal(int x, int z, int y) {
            // Counts how many extreme planes the cell lies on: two means an edge, three a corner.
            int edges = 0;
            if (x == minX || x == maxX) {
                edges++;
            }
            if (z == minZ || z == maxZ) {
                edges++;
            }
            if (y == 0 || y == maxY) {
                edges++;
            }
            return edges >= 2;
        }

        private boolean isFloorLocal(int y) {
            return y == 0;
        }

        private Entrance findEntrance(Level level, BlockPos origin) {
            // A box with maxY below 2 has no entrance. Wall columns are searched without their
            // corners, front and back walls first, then the sides. The first column whose cells at
            // y 1 and 2 are both passable wins.
            if (maxY < 2) {
                return null;
            }

            for (int x = minX + 1; x < maxX; x++) {
                Entrance front = findEntranceAt(level, origin, x, minZ);
                if (front != null) {
                    return front;
                }
                Entrance back = findEntranceAt(level, origin, x, maxZ);
                if (back != null) {
                    return back;
                }
            }
            for (int z = minZ + 1; z < maxZ; z++) {
                Entrance left = findEntranceAt(level, origin, minX, z);
                if (left != null) {
                    return left;
                }
                Entrance right = findEntranceAt(level, origin, maxX, z);
                if (right != null) {
                    return right;
                }
            }
            return null;
        }

        private Entrance findEntranceAt(Level level, BlockPos origin, int x, int z) {
            // Both heights of the opening must pass isGreenhouseEntranceBlock.
            return isGreenhouseEntranceBlock(level, toWorld(origin, x, z, 1)) && isGreenhouseEntranceBlock(level, toWorld(origin, x, z, 2))
                    ? new Entrance(x, z)
                    : null;
        }

        private boolean isEntranceLocal(Entrance entrance, int x, int z, int y) {
            // Only the entrance column's cells at y 1 and 2 count; a null entrance matches
            // nothing.
            return entrance != null && entrance.x() == x && entrance.z() == z && (y == 1 || y == 2);
        }

        private record Entrance(int x, int z) {
        }

        private int requiredBoundaryBlocks() {
            // Counts the cells on the box's twelve edges. 4 times (w + d + h) counts each of the
            // eight corners three times, so 16 is subtracted. Example: 3x3x3 gives 36 - 16 = 20.
            return (4 * (width() + depth() + height())) - 16;
        }

        private int requiredGlassPanels() {
            // Counts shell cells (the whole box minus its interior) that are not edges. Example:
            // 5x5x4 has 100 cells and a 3x3x2 interior of 18, so the shell is 82; minus 40 edges
            // gives 42 panels. A 3x3x3 box gives 26 - 20 = 6.
            int innerX = Math.max(0, width() - 2);
            int innerZ = Math.max(0, depth() - 2);
            int innerY = Math.max(0, height() - 2);
            int shell = width() * depth() * height() - innerX * innerZ * innerY;
            return shell - requiredBoundaryBlocks();
        }

        private boolean isInteriorWorld(BlockPos origin, BlockPos target) {
            // Projects the world offset onto side and forward using their m_122429_ and m_122431_
            // components. Every comparison is strict, so shell cells are never interior; for
            // example, maxY 3 admits only y 1 and 2.
            int y = target.m_123342_() - origin.m_123342_();
            if (y <= 0 || y >= maxY) {
                return false;
            }
            int dx = target.m_123341_() - origin.m_123341_();
            int dz = target.m_123343_() - origin.m_123343_();
            int x = dx * side.m_122429_() + dz * side.m_122431_();
            int z = dx * forward.m_122429_() + dz * forward.m_122431_();
            return x > minX && x < maxX && z > minZ && z < maxZ;
        }
    }
}
