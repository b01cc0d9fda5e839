/*
 * Describes a fixed 11-wide, 14-deep, 6-high greenhouse shell as a list of local slots and matches
 * it against the world. Local coordinates are x across the width, z along the length and y upward
 * from an origin, and toWorld turns them into world positions for a chosen length direction.
 * validate counts matched and obstructing slots into a Match. findContaining looks for a fully
 * formed shell around a controller, and findBestAround scores partial builds to pick the closest
 * layout. isInside then tests whether a world position lies in the enclosed space of a match.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.blocks.GreenhouseModuleBlock;
import com.fendaza.forestryadditions.blocks.GreenhousePowerBlock;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class GardenGreenhouseStructure {

    public static final int WIDTH = 11;
    public static final int DEPTH = 14;
    public static final int HEIGHT = 6;
    public static final int DEFAULT_CONTROLLER_X = 4;
    public static final int DEFAULT_CONTROLLER_Z = 0;

    /**
     * Only the interior depths 1 to 12 read this set, so the end walls at depth 0 and 13 are
     * always panels.
     */
    private static final Set<Integer> REINFORCED_DEPTHS = Set.of(1, 5, 8, 12);
    private static final TagKey<Block> FORESTRY_VALID_FARM_BASE = TagKey.m_203882_(
            Registries.f_256747_,
            ResourceLocation.m_135820_("forestry:valid_farm_base"));
    /**
     * SLOTS must stay after REINFORCED_DEPTHS and before every field built from it, because static
     * initializers run in source order and a field read before its own initializer has run is
     * still null.
     */
    private static final List<Slot> SLOTS = createSlots();
    private static final Set<LocalPos> MECHANISM_SLOTS = createMechanismSlots();
    private static final List<LocalPos> CONTROLLER_POSITIONS = createControllerPositions();

    /**
     * With this layout the counts come to 44 foundation, 184 panel and 52 arch slots, 280 in all;
     * the four openings are counted separately and are not part of REQUIRED_BLOCKS.
     */
    public static final int REQUIRED_FOUNDATION = countSlots(SlotType.FOUNDATION);
    public static final int REQUIRED_POLYCARBONATE = countSlots(SlotType.PANEL);
    public static final int REQUIRED_ARCHES = countSlots(SlotType.ARCH);
    public static final int REQUIRED_BLOCKS = REQUIRED_FOUNDATION + REQUIRED_POLYCARBONATE + REQUIRED_ARCHES;

    private GardenGreenhouseStructure() {
    }

    public static List<Slot> slots() {
        return SLOTS;
    }

    /**
     * Never fails on a partial build. Each of the 284 slots is checked once: a match increments
     * its type's counter, and a miss counts as blocked only when the state fails m_60795_. So an
     * empty slot costs nothing, while a wrong block is recorded as an obstruction.
     */
    public static Match validate(LevelReader level, BlockPos origin, Direction lengthDirection) {
        if (!lengthDirection.m_122434_().m_122479_()) {
            throw new IllegalArgumentException("Garden greenhouse length must be horizontal");
        }

        int matchedFoundation = 0;
        int matchedPanels = 0;
        int matchedArches = 0;
        int matchedOpenings = 0;
        int blocked = 0;

        for (Slot slot : SLOTS) {
            BlockPos pos = toWorld(origin, lengthDirection.m_122427_(), lengthDirection, slot.x(), slot.z(), slot.y());
            BlockState state = level.m_8055_(pos);
            if (matchesSlot(level, pos, slot.type())) {
                switch (slot.type()) {
                    case FOUNDATION -> matchedFoundation++;
                    case PANEL -> matchedPanels++;
                    case ARCH -> matchedArches++;
                    // Both opening kinds share one counter, which formed compares to 4: two in the
                    // foundation rows and two in the first layer of the end walls.
                    case OPENING_FOUNDATION, OPENING_PANEL -> matchedOpenings++;
                }
            } else if (!state.m_60795_()) {
                blocked++;
            }
        }

        return new Match(origin.m_7949_(), lengthDirection, matchedFoundation, matchedPanels, matchedArches, matchedOpenings, blocked);
    }

    /**
     * Tries each horizontal length direction with each of the 336 controller positions: 228
     * foundation and panel slots plus 108 interior floor cells. For each, it computes the origin
     * that places controllerPos at that local position. The first candidate that passes isFormedAt
     * wins, in Direction.Plane.HORIZONTAL order, and validate runs only for it to fill in the
     * counts.
     */
    public static Optional<Match> findContaining(LevelReader level, BlockPos controllerPos) {
        Set<Candidate> visited = new HashSet<>();
        for (Direction lengthDirection : Direction.Plane.HORIZONTAL) {
            Direction widthDirection = lengthDirection.m_122427_();
            for (LocalPos local : CONTROLLER_POSITIONS) {
                BlockPos origin = controllerPos
                        .m_5484_(widthDirection, -local.x())
                        .m_5484_(lengthDirection, -local.z())
                        .m_6625_(local.y());
                Candidate candidate = new Candidate(origin, lengthDirection);
                if (!visited.add(candidate)) {
                    continue;
                }
                // isFormedAt stops at the first failing slot, which is cheaper than a full
                // validate for the many candidates that do not fit.
                if (isFormedAt(level, origin, lengthDirection)) {
                    return Optional.of(validate(level, origin, lengthDirection));
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Same slot walk as validate, but it returns false at the first miss, and true only when all
     * 284 slots match, openings included.
     */
    private static boolean isFormedAt(LevelReader level, BlockPos origin, Direction lengthDirection) {
        Direction widthDirection = lengthDirection.m_122427_();
        for (Slot slot : SLOTS) {
            BlockPos pos = toWorld(origin, widthDirection, lengthDirection, slot.x(), slot.z(), slot.y());
            if (!matchesSlot(level, pos, slot.type())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns a Match, formed or not. The default guess puts the controller at local (4, 0,
     * 0) in the front foundation row of the preferred direction, and it is scored first. Every
     * controller position in every direction is then scored, preferred direction first. A
     * candidate replaces the best only with a strictly higher score, so ties keep the default and
     * then earlier candidates.
     */
    public static Match findBestAround(LevelReader level, BlockPos controllerPos, Direction preferredLengthDirection) {
        Direction preferredWidth = preferredLengthDirection.m_122427_();
        BlockPos defaultOrigin = controllerPos
                .m_5484_(preferredWidth, -DEFAULT_CONTROLLER_X)
                .m_5484_(preferredLengthDirection, DEFAULT_CONTROLLER_Z);
        Match best = validate(level, defaultOrigin, preferredLengthDirection);
        int bestScore = best.projectionScore();
        Set<Candidate> visited = new HashSet<>();
        // Marking the default as visited keeps it from being validated again when the loop reaches
        // local (4, 0, 0) in the preferred direction.
        visited.add(new Candidate(defaultOrigin, preferredLengthDirection));

        for (Direction lengthDirection : orderedDirections(preferredLengthDirection)) {
            Direction widthDirection = lengthDirection.m_122427_();
            for (LocalPos local : CONTROLLER_POSITIONS) {
                BlockPos origin = controllerPos
                        .m_5484_(widthDirection, -local.x())
                        .m_5484_(lengthDirection, -local.z())
                        .m_6625_(local.y());
                Candidate candidate = new Candidate(origin, lengthDirection);
                if (!visited.add(candidate)) {
                    continue;
                }
                Match match = validate(level, origin, lengthDirection);
                int score = match.projectionScore();
                if (score > bestScore) {
                    best = match;
                    bestScore = score;
                }
            }
        }

        return best;
    }

    /**
     * Puts the preferred direction first so that, on equal scores, its candidates are kept over
     * those of other directions.
     */
    private static List<Direction> orderedDirections(Direction preferred) {
        List<Direction> directions = new ArrayList<>(4);
        directions.add(preferred);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (direction != preferred) {
                directions.add(direction);
            }
        }
        return directions;
    }

    /**
     * Only dy 0 to 4 can be interior: the roof layer at dy 5 and anything above it are rejected,
     * which also keeps leftPanelX within the layers it accepts. This does not check that the match
     * is formed.
     */
    public static boolean isInside(Match match, BlockPos pos) {
        int dy = pos.m_123342_() - match.origin().m_123342_();
        if (dy < 0 || dy >= HEIGHT - 1) {
            return false;
        }
        Direction lengthDirection = match.lengthDirection();
        Direction widthDirection = lengthDirection.m_122427_();
        int dx = pos.m_123341_() - match.origin().m_123341_();
        int dz = pos.m_123343_() - match.origin().m_123343_();
        // Project the world offset onto the structure's local width/length axes
        int x = dx * widthDirection.m_122429_() + dz * widthDirection.m_122431_();
        int z = dx * lengthDirection.m_122429_() + dz * lengthDirection.m_122431_();
        // On the floor, the interior is the inside of the foundation ring, x 1 to 9 and z 1 to 12.
        // Higher layers narrow with the walls: at dy 2 the walls sit at x 1 and 9, so x 2 to 8
        // counts; at dy 4 only x 3 to 7 does.
        if (dy == 0) {
            return z > 0 && z < DEPTH - 1 && x > 0 && x < WIDTH - 1;
        }
        return z > 0 && z < DEPTH - 1 && x > leftPanelX(dy) && x < rightPanelX(dy);
    }

    private static BlockPos toWorld(BlockPos origin, Direction widthDirection, Direction lengthDirection, int x, int z, int y) {
        return origin.m_5484_(widthDirection, x).m_5484_(lengthDirection, z).m_6630_(y);
    }

    /**
     * The width direction is derived from the match's length direction the same way as during
     * matching, so slot positions map back to the blocks that were checked.
     */
    public static BlockPos toWorld(Match match, int x, int z, int y) {
        Direction lengthDirection = match.lengthDirection();
        return toWorld(match.origin(), lengthDirection.m_122427_(), lengthDirection, x, z, y);
    }

    public static BlockPos toWorld(Match match, Slot slot) {
        return toWorld(match, slot.x(), slot.z(), slot.y());
    }

    /**
     * True for foundation and panel slot positions, where isCompatibleMechanism also accepts
     * module and power blocks; arch and opening positions are not in the set.
     */
    public static boolean isMechanismSlot(int x, int z, int y) {
        return MECHANISM_SLOTS.contains(new LocalPos(x, z, y));
    }

    /**
     * Left edge of the shell on each layer above the floor, stepping inward toward the roof: 0 at
     * y 1, 1 at y 2 and 3, 2 at y 4 and 3 at y 5; any other layer throws.
     */
    private static int leftPanelX(int y) {
        return switch (y) {
            case 1 -> 0;
            case 2, 3 -> 1;
            case 4 -> 2;
            case 5 -> 3;
            default -> throw new IllegalArgumentException("Invalid garden greenhouse layer: " + y);
        };
    }

    /**
     * Mirrors the left edge across the width; for example, y 4 gives 11 - 1 - 2 = 8.
     */
    private static int rightPanelX(int y) {
        return WIDTH - 1 - leftPanelX(y);
    }

    public static boolean matchesSlot(LevelReader level, BlockPos pos, SlotType type) {
        return switch (type) {
            case FOUNDATION -> isValidFoundation(level, pos);
            case PANEL -> isValidPanel(level, pos);
            case ARCH -> isValidArch(level, pos);
            case OPENING_FOUNDATION -> isValidOpening(level, pos, true);
            case OPENING_PANEL -> isValidOpening(level, pos, false);
        };
    }

    public static boolean isValidFoundation(LevelReader level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return isForestryMultifarmBlock(state) || isCompatibleMechanism(state);
    }

    public static boolean isValidPanel(LevelReader level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(CustomBlocks.POLYCARBONATE.get()) || isCompatibleMechanism(state);
    }

    public static boolean isValidArch(LevelReader level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(CustomBlocks.REINFORCED_ARCH.get());
    }

    /**
     * An opening is satisfied by a state passing m_60795_, by any DoorBlock, or by the normal
     * block for its layer, so a filled-in doorway still counts as a matched opening.
     */
    private static boolean isValidOpening(LevelReader level, BlockPos pos, boolean foundationLayer) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_()
                || state.m_60734_() instanceof DoorBlock
                || (foundationLayer ? isValidFoundation(level, pos) : isValidPanel(level, pos));
    }

    private static boolean isCompatibleMechanism(BlockState state) {
        return state.m_60713_(CustomBlocks.GARDEN_GREENHOUSE_MODULE.get())
                || state.m_60734_() instanceof GreenhouseModuleBlock
                || state.m_60734_() instanceof GreenhousePowerBlock;
    }

    /**
     * Accepts blocks carrying the farm-base tag, or any block registered in the forestry namespace
     * whose path starts with farm_; the null check covers blocks the registry has no key for.
     */
    private static boolean isForestryMultifarmBlock(BlockState state) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return state.m_204336_(FORESTRY_VALID_FARM_BASE)
                || key != null && "forestry".equals(key.m_135827_()) && key.m_135815_().startsWith("farm_");
    }

    /**
     * Slots are added in four groups: side foundations along both long edges, end foundation rows,
     * the two end walls, and the interior shell at depths 1 to 12. Each end group has an opening
     * at x 5. An interior depth gets only the two side columns on layers 1 to 4 plus the full roof
     * span x 3 to 7, giving 8 + 5 = 13 slots per depth.
     */
    private static List<Slot> createSlots() {
        List<Slot> slots = new ArrayList<>();

        for (int z = 0; z < DEPTH; z++) {
            slots.add(new Slot(0, z, 0, SlotType.FOUNDATION));
            slots.add(new Slot(WIDTH - 1, z, 0, SlotType.FOUNDATION));
        }
        // x runs from 1 to 9 because the corners at x 0 and 10 were already added by the side
        // loop.
        for (int z : new int[] {0, DEPTH - 1}) {
            for (int x = 1; x < WIDTH - 1; x++) {
                slots.add(new Slot(x, z, 0, x == 5 ? SlotType.OPENING_FOUNDATION : SlotType.FOUNDATION));
            }
        }

        for (int z : new int[] {0, DEPTH - 1}) {
            for (int y = 1; y < HEIGHT; y++) {
                for (int x = leftPanelX(y); x <= rightPanelX(y); x++) {
                    slots.add(new Slot(x, z, y, y == 1 && x == 5 ? SlotType.OPENING_PANEL : SlotType.PANEL));
                }
            }
        }

        for (int z = 1; z < DEPTH - 1; z++) {
            SlotType shellType = REINFORCED_DEPTHS.contains(z) ? SlotType.ARCH : SlotType.PANEL;
            for (int y = 1; y < HEIGHT; y++) {
                int left = leftPanelX(y);
                int right = rightPanelX(y);
                if (y == HEIGHT - 1) {
                    for (int x = left; x <= right; x++) {
                        slots.add(new Slot(x, z, y, shellType));
                    }
                } else {
                    slots.add(new Slot(left, z, y, shellType));
                    slots.add(new Slot(right, z, y, shellType));
                }
            }
        }

        return List.copyOf(slots);
    }

    /**
     * Besides the foundation and panel slots, the 108 interior floor cells x 1 to 9, z 1 to 12 are
     * candidates, so a controller standing on the inner floor is searched for as well; arch and
     * opening positions are not.
     */
    private static List<LocalPos> createControllerPositions() {
        List<LocalPos> positions = new ArrayList<>();
        for (Slot slot : SLOTS) {
            if (slot.type() == SlotType.FOUNDATION || slot.type() == SlotType.PANEL) {
                positions.add(new LocalPos(slot.x(), slot.z(), slot.y()));
            }
        }
        for (int z = 1; z < DEPTH - 1; z++) {
            for (int x = 1; x < WIDTH - 1; x++) {
                positions.add(new LocalPos(x, z, 0));
            }
        }
        return List.copyOf(positions);
    }

    private static Set<LocalPos> createMechanismSlots() {
        Set<LocalPos> positions = new HashSet<>();
        for (Slot slot : SLOTS) {
            if (slot.type() == SlotType.FOUNDATION || slot.type() == SlotType.PANEL) {
                positions.add(new LocalPos(slot.x(), slot.z(), slot.y()));
            }
        }
        return Set.copyOf(positions);
    }

    private static int countSlots(SlotType type) {
        return (int) SLOTS.stream().filter(slot -> slot.type() == type).count();
    }

    public enum SlotType {
        FOUNDATION,
        PANEL,
        ARCH,
        OPENING_FOUNDATION,
        OPENING_PANEL
    }

    public record Slot(int x, int z, int y, SlotType type) {
    }

    private record LocalPos(int x, int z, int y) {
    }

    private record Candidate(BlockPos origin, Direction lengthDirection) {
    }

    public record Match(BlockPos origin, Direction lengthDirection, int matchedFoundation, int matchedPanels,
                        int matchedArches, int matchedOpenings, int blockedBlocks) {

        /**
         * Requires exact equality with every required count plus all four openings; blockedBlocks
         * needs no check because a full match leaves no slot to be blocked.
         */
        public boolean formed() {
            return matchedFoundation == REQUIRED_FOUNDATION
                    && matchedPanels == REQUIRED_POLYCARBONATE
                    && matchedArches == REQUIRED_ARCHES
                    && matchedOpenings == 4;
        }

        /**
         * Openings are excluded, so a formed match reports 280.
         */
        public int matchedBlocks() {
            return matchedFoundation + matchedPanels + matchedArches;
        }

        // Favors matched blocks, lightly rewards openings and penalizes obstructions
        private int projectionScore() {
            // For example, 100 matched blocks, 2 openings and 10 obstructions give 100 * 4 + 2 -
            // 10 * 2 = 382.
            return matchedBlocks() * 4 + matchedOpenings - blockedBlocks * 2;
        }
    }
}
