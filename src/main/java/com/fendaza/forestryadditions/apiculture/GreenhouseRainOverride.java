/*
 * Decides whether a bee housing is sheltered from rain by a greenhouse controller or by an active
 * garden greenhouse module. Controllers register their positions for each level while they are
 * loaded. A lookup first tries a cached result, then scans the registered controllers within 20
 * blocks on each axis and asks each one whether it contains the housing. A successful match is
 * cached by level and housing position for 80 ticks. A cached entry is dropped once it expires or
 * its controller is gone or inactive. Garden modules are not cached; they are resolved through
 * findActiveForPosition on each call.
 */
package com.fendaza.forestryadditions.apiculture;

import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.multiblock.IAlvearyController;
import forestry.api.multiblock.IMultiblockComponent;
import forestry.apiculture.multiblock.TileAlveary;
import forestry.apiculture.tiles.TileBeeHousingBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class GreenhouseRainOverride {
    /**
     * Maps a level-and-position key to the protecting controller's position and the game tick
     * after which the entry is stale.
     */
    private static final Map<String, CachedGreenhouse> PROTECTED_HIVES = new ConcurrentHashMap<>();
    /**
     * Weak keys let Level objects that are no longer referenced be collected. Compound reads and
     * writes lock the map itself.
     */
    private static final Map<Level, Set<BlockPos>> LOADED_CONTROLLERS = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Each cache write sets the expiry to the current game time plus this value, so protection
     * lapses unless a new lookup or protectFromRain refreshes it.
     */
    private static final long PROTECTION_TICKS = 80L;

    private GreenhouseRainOverride() {
    }

    public static void registerController(GreenhouseControllerBlockEntity controller) {
        Level level = controller.m_58904_();
        if (level == null) {
            return;
        }
        synchronized (LOADED_CONTROLLERS) {
            // Stores an immutable copy so the stored key cannot change if the caller's position
            // object is mutated.
            LOADED_CONTROLLERS.computeIfAbsent(level, ignored -> ConcurrentHashMap.newKeySet())
                    .add(controller.m_58899_().m_7949_());
        }
    }

    public static void unregisterController(GreenhouseControllerBlockEntity controller) {
        Level level = controller.m_58904_();
        if (level == null) {
            return;
        }
        synchronized (LOADED_CONTROLLERS) {
            Set<BlockPos> positions = LOADED_CONTROLLERS.get(level);
            if (positions != null) {
                positions.remove(controller.m_58899_());
                // Removing the emptied set lets hasLoadedControllerNear and findNearby return
                // early for a level without controllers.
                if (positions.isEmpty()) {
                    LOADED_CONTROLLERS.remove(level);
                }
            }
        }
    }

    /**
     * Lets a controller mark a housing directly without a search; the mark lasts 80 ticks, as with
     * any cache entry.
     */
    public static void protectFromRain(TileBeeHousingBase housing, BlockPos controllerPos) {
        Level level = housing.m_58904_();
        if (level == null) {
            return;
        }
        cache(level, housing.m_58899_(), controllerPos);
    }

    /**
     * Either kind of protector is enough, and the regular greenhouse is checked first.
     */
    public static boolean shouldProtectHousing(IBeeHousing housing) {
        return getProtectingGreenhouse(housing) != null
                || getProtectingGardenGreenhouse(housing) != null;
    }

    public static boolean shouldProtectHousing(TileBeeHousingBase housing) {
        return getProtectingGreenhouse(housing) != null
                || getProtectingGardenGreenhouse(housing) != null;
    }

    /**
     * Dispatch order matters: a plain housing tile checks its own position, an alveary controller
     * checks every component, and an alveary block tile is redirected to its multiblock
     * controller. Any other housing falls back to its reported coordinates.
     */
    public static GardenGreenhouseModuleBlockEntity getProtectingGardenGreenhouse(IBeeHousing housing) {
        if (housing instanceof TileBeeHousingBase tile) {
            return getProtectingGardenGreenhouse(tile);
        }
        if (housing instanceof IAlvearyController alveary) {
            Level level = alveary.getWorldObj();
            if (level == null) {
                return null;
            }
            // The first component that lies inside an active garden module decides the result.
            for (IMultiblockComponent component : alveary.getComponents()) {
                BlockPos componentPos = component.getCoordinates();
                GardenGreenhouseModuleBlockEntity garden = componentPos == null
                        ? null
                        : GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, componentPos);
                if (garden != null) {
                    return garden;
                }
            }
            return null;
        }
        if (housing instanceof TileAlveary tileAlveary) {
            return getProtectingGardenGreenhouse(tileAlveary.getMultiblockLogic().getController());
        }
        return GardenGreenhouseModuleBlockEntity.findActiveForPosition(housing.getWorldObj(), housing.getCoordinates());
    }

    public static GardenGreenhouseModuleBlockEntity getProtectingGardenGreenhouse(TileBeeHousingBase housing) {
        Level level = housing.m_58904_();
        return level == null ? null : GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, housing.m_58899_());
    }

    public static GreenhouseControllerBlockEntity getProtectingGreenhouse(IBeeHousing housing) {
        if (housing instanceof TileBeeHousingBase tile) {
            return getProtectingGreenhouse(tile);
        }
        if (housing instanceof IAlvearyController alveary) {
            return getProtectingGreenhouse(alveary);
        }
        if (housing instanceof TileAlveary tileAlveary) {
            return getProtectingGreenhouse(tileAlveary.getMultiblockLogic().getController());
        }
        return findForPosition(housing.getWorldObj(), housing.getCoordinates());
    }

    public static GreenhouseControllerBlockEntity getProtectingGreenhouse(TileBeeHousingBase housing) {
        Level level = housing.m_58904_();
        BlockPos hivePos = housing.m_58899_();
        // getCached returns null for a null level, so the null check below only guards the search.
        GreenhouseControllerBlockEntity cached = getCached(level, hivePos);
        if (cached != null) {
            return cached;
        }
        if (level == null) {
            return null;
        }
        // Containment here is decided by the controller for the housing object, not for a bare
        // position.
        return findNearby(level, hivePos, controller -> controller.containsGreenhouseHousing(level, controller.m_58899_(), housing));
    }

    public static GreenhouseControllerBlockEntity getProtectingGreenhouse(IAlvearyController alveary) {
        Level level = alveary.getWorldObj();
        BlockPos referencePos = alveary.getCoordinates();
        GreenhouseControllerBlockEntity cached = getCached(level, referencePos);
        if (cached != null) {
            return cached;
        }
        if (level == null || referencePos == null) {
            return null;
        }
        // A match on any component caches both the controller's reference position and that
        // component's position, so later queries from either one hit the cache.
        return findNearby(level, referencePos, controller -> {
            BlockPos controllerPos = controller.m_58899_();
            for (IMultiblockComponent component : alveary.getComponents()) {
                BlockPos componentPos = component.getCoordinates();
                if (componentPos != null && controller.containsGreenhousePosition(level, controllerPos, componentPos)) {
                    cache(level, referencePos, controllerPos);
                    cache(level, componentPos, controllerPos);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Currently the same test as housing protection; kept as a separate entry point.
     */
    public static boolean shouldIgnoreRain(IBeeHousing housing) {
        return shouldProtectHousing(housing);
    }

    public static boolean shouldIgnoreRain(TileBeeHousingBase housing) {
        return shouldProtectHousing(housing);
    }

    private static GreenhouseControllerBlockEntity findForPosition(Level level, BlockPos hivePos) {
        GreenhouseControllerBlockEntity cached = getCached(level, hivePos);
        if (cached != null) {
            return cached;
        }
        if (level == null || hivePos == null) {
            return null;
        }
        return findNearby(level, hivePos, controller ->
                controller.containsGreenhousePosition(level, controller.m_58899_(), hivePos));
    }

    public static GreenhouseControllerBlockEntity getGreenhouseForPosition(Level level, BlockPos pos) {
        return findForPosition(level, pos);
    }

    /**
     * A fast check with no block entity lookup and no activity test. It uses a box of 20 on each
     * axis; for example, a controller at (0,64,0) covers (20,84,-20) but not (21,64,0).
     */
    public static boolean hasLoadedControllerNear(Level level, BlockPos target) {
        if (level == null || target == null) {
            return false;
        }
        synchronized (LOADED_CONTROLLERS) {
            Set<BlockPos> positions = LOADED_CONTROLLERS.get(level);
            if (positions == null) {
                return false;
            }
            for (BlockPos controllerPos : positions) {
                if (Math.abs(controllerPos.m_123341_() - target.m_123341_()) <= 20
                        && Math.abs(controllerPos.m_123342_() - target.m_123342_()) <= 20
                        && Math.abs(controllerPos.m_123343_() - target.m_123343_()) <= 20) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Positions are copied under the lock and then checked outside it, so level access never
     * happens while the lock is held. A controller at the hive's own position, outside the box, or
     * in an unloaded chunk is skipped. The first active controller that matches is cached and
     * returned, and set iteration order decides between several that qualify.
     */
    private static GreenhouseControllerBlockEntity findNearby(
            Level level, BlockPos hivePos, ControllerMatcher matcher) {
        int radius = 20;
        int height = 20;
        List<BlockPos> controllerPositions;
        synchronized (LOADED_CONTROLLERS) {
            Set<BlockPos> positions = LOADED_CONTROLLERS.get(level);
            if (positions == null || positions.isEmpty()) {
                return null;
            }
            controllerPositions = new ArrayList<>(positions);
        }
        for (BlockPos checkPos : controllerPositions) {
            if (checkPos.equals(hivePos)
                    || Math.abs(checkPos.m_123341_() - hivePos.m_123341_()) > radius
                    || Math.abs(checkPos.m_123342_() - hivePos.m_123342_()) > height
                    || Math.abs(checkPos.m_123343_() - hivePos.m_123343_()) > radius
                    || !level.m_46805_(checkPos)) {
                continue;
            }
            BlockEntity blockEntity = level.m_7702_(checkPos);
            if (blockEntity instanceof GreenhouseControllerBlockEntity controller
                    && controller.isGreenhouseActive()
                    && matcher.matches(controller)) {
                cache(level, hivePos, checkPos);
                return controller;
            }
        }
        return null;
    }

    /**
     * Every cache hit still checks that the controller is loaded and active.
     */
    private static GreenhouseControllerBlockEntity getCached(Level level, BlockPos hivePos) {
        if (level == null || hivePos == null) {
            return null;
        }
        String key = key(level, hivePos);
        CachedGreenhouse cached = PROTECTED_HIVES.get(key);
        if (cached == null) {
            return null;
        }
        // An entry stays valid through its protectedUntil tick itself and expires on the next one.
        if (cached.protectedUntil < level.m_46467_()) {
            // Removing by key and value leaves alone an entry that another call replaced in the
            // meantime.
            PROTECTED_HIVES.remove(key, cached);
            return null;
        }
        BlockEntity blockEntity = level.m_7702_(cached.controllerPos);
        if (blockEntity instanceof GreenhouseControllerBlockEntity controller && controller.isGreenhouseActive()) {
            return controller;
        }
        PROTECTED_HIVES.remove(key, cached);
        return null;
    }

    /**
     * Overwrites any existing entry, which extends the expiry to the current time plus 80 ticks.
     */
    private static void cache(Level level, BlockPos hivePos, BlockPos controllerPos) {
        PROTECTED_HIVES.put(
                key(level, hivePos),
                new CachedGreenhouse(controllerPos.m_7949_(), level.m_46467_() + PROTECTION_TICKS));
    }

    /**
     * Combines the Level object's identity hash, the dimension's resource location and the packed
     * position, so equal positions in different levels get different keys.
     */
    private static String key(Level level, BlockPos pos) {
        return System.identityHashCode(level) + ":" + level.m_46472_().m_135782_() + ":" + pos.m_121878_();
    }

    @FunctionalInterface
    private interface ControllerMatcher {
        boolean matches(GreenhouseControllerBlockEntity controller);
    }

    private record CachedGreenhouse(BlockPos controllerPos, long protectedUntil) {
    }
}
