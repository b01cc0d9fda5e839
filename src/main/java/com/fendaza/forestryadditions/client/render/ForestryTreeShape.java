/*
 * Captures a tree by running the species' Forestry feature against a dynamic proxy of
 * LevelAccessor. The proxy records setBlock calls in a map, answers common queries with a flat
 * synthetic world, and forwards other calls to a backing level. Non-air blocks at or above the
 * origin, with leaves optionally swapped for decorative leaves, are bounded. They are then capped
 * at MAX_RENDER_BLOCKS by dropping a seeded subset of leaves, made origin-relative and sorted. Any
 * placement failure or empty result yields the shared EMPTY shape, and the accessors report size
 * and centre from the stored bounds.
 */
package com.fendaza.forestryadditions.client.render;

import com.fendaza.forestryadditions.ForestryAdditions;

import forestry.api.arboriculture.genetics.ITree;
import forestry.core.platform.worldgen.AbstractForestryFeature;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.material.Fluids;

/** A size-bounded virtual-world capture of the blocks a Forestry tree generates. */
final class ForestryTreeShape {
    /**
     * Only leaf blocks are ever dropped to meet this cap.
     */
    private static final int MAX_RENDER_BLOCKS = 2_500;

    /**
     * Shared empty result with all bounds at zero, so width, height and depth each report 1.
     */
    static final ForestryTreeShape EMPTY = new ForestryTreeShape(List.of(), 0, 0, 0, 0, 0, 0);

    record TreeBlock(BlockPos pos, BlockState state) {}

    private final List<TreeBlock> blocks;
    /**
     * Inclusive bounds relative to the origin, taken over all captured blocks, including leaves
     * later dropped by the cap.
     */
    private final int minX;
    private final int minY;
    private final int minZ;
    private final int maxX;
    private final int maxY;
    private final int maxZ;

    private ForestryTreeShape(List<TreeBlock> blocks, int minX, int minY, int minZ, int maxX,
            int maxY, int maxZ) {
        this.blocks = blocks;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /**
     * Runs the species' tree feature against a recording virtual level. Leaves are replaced by the
     * species' decorative leaves when those are a block item.
     */
    static ForestryTreeShape capture(ITree tree, LevelAccessor backingLevel, BlockPos origin,
            int visualSeed) {
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        // One random, seeded by visualSeed, drives both the feature and the proxy's getRandom, so
        // the same seed replays the same sequence.
        RandomSource random = RandomSource.create(visualSeed);
        LevelAccessor level = virtualLevel(backingLevel, origin, blocks, random);
        try {
            Feature<NoneFeatureConfiguration> feature =
                    tree.getSpecies().getGenerator().getTreeFeature(tree.getSpecies());
            // Only AbstractForestryFeature instances can be placed here; any other feature, or a
            // place call that returns false, produces EMPTY.
            if (!((Object) feature instanceof AbstractForestryFeature forestryFeature)
                    || !forestryFeature.place(tree.getGenome(), level, random, origin, true)) {
                return EMPTY;
            }
        } catch (RuntimeException | LinkageError exception) {
            ForestryAdditions.LOGGER.warn("Could not capture miniature tree shape for {}",
                    tree.getSpecies().id(), exception);
            return EMPTY;
        }

        // Decorative leaves are only used when their item is a BlockItem; otherwise this is null
        // and the generated leaves are kept.
        BlockState decorativeLeaf = tree.getSpecies().getDecorativeLeaves().getItem() instanceof BlockItem item
                ? item.getBlock().defaultBlockState() : null;
        // Blocks below the origin and air states are dropped, and every LeavesBlock state is
        // replaced by the single decorative leaf state when one exists.
        List<Map.Entry<BlockPos, BlockState>> modelBlocks = blocks.entrySet().stream()
                .filter(entry -> entry.getKey().getY() >= origin.getY() && !entry.getValue().isAir())
                .map(entry -> decorativeLeaf != null && entry.getValue().getBlock() instanceof LeavesBlock
                        ? Map.entry(entry.getKey(), decorativeLeaf) : entry)
                .toList();
        if (modelBlocks.isEmpty()) return EMPTY;

        // The orElse fallbacks cannot be reached, because the list is known to be non-empty here.
        int minX = modelBlocks.stream().mapToInt(entry -> entry.getKey().getX()).min().orElse(origin.getX());
        int minY = modelBlocks.stream().mapToInt(entry -> entry.getKey().getY()).min().orElse(origin.getY());
        int minZ = modelBlocks.stream().mapToInt(entry -> entry.getKey().getZ()).min().orElse(origin.getZ());
        int maxX = modelBlocks.stream().mapToInt(entry -> entry.getKey().getX()).max().orElse(origin.getX());
        int maxY = modelBlocks.stream().mapToInt(entry -> entry.getKey().getY()).max().orElse(origin.getY());
        int maxZ = modelBlocks.stream().mapToInt(entry -> entry.getKey().getZ()).max().orElse(origin.getZ());
        List<Map.Entry<BlockPos, BlockState>> selected = selectRenderBlocks(modelBlocks, visualSeed);
        List<TreeBlock> relative = new ArrayList<>(selected.size());
        for (Map.Entry<BlockPos, BlockState> entry : selected) {
            // Positions become origin-relative; with origin (100, 64, -20), a block at (101, 70,
            // -20) becomes (1, 6, 0).
            relative.add(new TreeBlock(entry.getKey().subtract(origin), entry.getValue()));
        }
        // Stable bottom-up draw order.
        relative.sort(Comparator.comparingInt((TreeBlock block) -> block.pos().getY())
                .thenComparingInt(block -> block.pos().getX())
                .thenComparingInt(block -> block.pos().getZ()));
        return new ForestryTreeShape(List.copyOf(relative), minX - origin.getX(), minY - origin.getY(),
                minZ - origin.getZ(), maxX - origin.getX(), maxY - origin.getY(),
                maxZ - origin.getZ());
    }

    private static List<Map.Entry<BlockPos, BlockState>> selectRenderBlocks(
            List<Map.Entry<BlockPos, BlockState>> source, int visualSeed) {
        // Lists at or under the cap are returned unchanged.
        if (source.size() <= MAX_RENDER_BLOCKS) return source;
        List<Map.Entry<BlockPos, BlockState>> wood = new ArrayList<>();
        List<Map.Entry<BlockPos, BlockState>> leaves = new ArrayList<>();
        for (Map.Entry<BlockPos, BlockState> entry : source) {
            // This split uses the LEAVES tag, while the replacement above tested for LeavesBlock
            // instances.
            if (entry.getValue().is(BlockTags.LEAVES)) leaves.add(entry);
            else wood.add(entry);
        }
        // Non-leaf blocks are always kept; leaves fill whatever budget remains.
        int leafBudget = Math.max(0, MAX_RENDER_BLOCKS - wood.size());
        if (leaves.size() <= leafBudget) {
            wood.addAll(leaves);
            return wood;
        }
        // Seeded position hashing picks a deterministic subset of leaves.
        leaves.sort(Comparator.comparingInt(entry -> mix(entry.getKey().hashCode() ^ visualSeed)));
        wood.addAll(leaves.subList(0, leafBudget));
        return wood;
    }

    /**
     * Rounds of xor-shift and multiply with wrapping int overflow spread the position hash bits,
     * so the leaves kept are scattered rather than grouped by coordinate.
     */
    private static int mix(int value) {
        value ^= value >>> 16;
        value *= 0x7FEB352D;
        value ^= value >>> 15;
        value *= 0x846CA68B;
        return value ^ value >>> 16;
    }

    private static LevelAccessor virtualLevel(LevelAccessor backing, BlockPos origin,
            Map<BlockPos, BlockState> blocks, RandomSource random) {
        // Calls with no arguments pass null args, which is replaced with an empty array so the
        // handler's args.length checks stay valid.
        InvocationHandler handler = (proxy, method, args) -> invokeVirtual(
                proxy, method, args == null ? new Object[0] : args, backing, origin, blocks, random);
        return (LevelAccessor) Proxy.newProxyInstance(
                ForestryTreeShape.class.getClassLoader(), new Class<?>[] { LevelAccessor.class },
                handler);
    }

    private static Object invokeVirtual(Object proxy, Method method, Object[] args,
            LevelAccessor backing, BlockPos origin, Map<BlockPos, BlockState> blocks,
            RandomSource random) throws Throwable {
        String name = method.getName();
        // Object methods are answered locally, with equality by proxy identity, so they never
        // reach the backing level.
        if (method.getDeclaringClass() == Object.class) {
            return switch (name) {
                case "toString" -> "ForestryAdditions virtual tree level";
                case "hashCode" -> System.identityHashCode(proxy);
                case "equals" -> proxy == args[0];
                default -> null;
            };
        }
        // Methods are matched by name and argument shape. Lookups with a mutable position still
        // hit because BlockPos equality compares coordinates.
        if (name.equals("getBlockState") && args.length == 1 && args[0] instanceof BlockPos pos) {
            BlockState placed = blocks.get(pos);
            if (placed != null) return placed;
            // Unplaced positions read as dirt below the origin and air above it.
            return pos.getY() < origin.getY() ? Blocks.DIRT.defaultBlockState()
                    : Blocks.AIR.defaultBlockState();
        }
        if (name.equals("getFluidState") && args.length == 1) return Fluids.EMPTY.defaultFluidState();
        if (name.equals("getBlockEntity") && args.length == 1) return (BlockEntity) null;
        // Unplaced positions count as empty here even below the origin, where getBlockState
        // reports dirt.
        if (name.equals("isEmptyBlock") && args.length == 1 && args[0] instanceof BlockPos pos) {
            BlockState placed = blocks.get(pos);
            return placed == null || placed.isAir();
        }
        if (name.equals("setBlock") && args.length >= 2 && args[0] instanceof BlockPos pos
                && args[1] instanceof BlockState state) {
            // Writing air removes the recorded block unless that block is leaves, so generated
            // leaves survive later air writes at their position.
            if (state.isAir()) {
                BlockState existing = blocks.get(pos);
                if (existing == null || !(existing.getBlock() instanceof LeavesBlock)) blocks.remove(pos);
            } else blocks.put(pos.immutable(), state);
            return true;
        }
        if ((name.equals("removeBlock") || name.equals("destroyBlock")) && args.length >= 1
                && args[0] instanceof BlockPos pos) {
            blocks.remove(pos);
            return true;
        }
        if (name.equals("getRandom") && args.length == 0) return random;
        if (name.equals("canSeeSky") && args.length == 1) return true;
        // Height queries that take arguments and return int report the origin Y as the surface;
        // the no-argument getHeight does not match.
        if (name.equals("getHeight") && args.length > 0 && method.getReturnType() == int.class) {
            return origin.getY();
        }
        // Build limits are placed relative to the origin: 64 below and 320 above it.
        if (name.equals("getMinBuildHeight") && args.length == 0) return origin.getY() - 64;
        if (name.equals("getMaxBuildHeight") && args.length == 0) return origin.getY() + 320;
        if (name.equals("getBrightness") || name.equals("getRawBrightness")) return 15;
        // Ticks, updates, sounds and events are ignored; for void methods primitiveDefault returns
        // null.
        if (name.equals("scheduleTick") || name.equals("blockUpdated") || name.equals("neighborShapeChanged")
                || name.equals("playSound") || name.equals("levelEvent") || name.equals("gameEvent")) {
            return primitiveDefault(method.getReturnType());
        }
        // Default interface methods run on the proxy, so the calls made inside them come back
        // through this handler.
        if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
        try {
            // Everything else goes reflectively to the backing level. Exceptions thrown by the
            // target are rethrown unwrapped, and reflection failures return a default value.
            return method.invoke(backing, args);
        } catch (InvocationTargetException exception) {
            throw exception.getCause();
        } catch (ReflectiveOperationException | IllegalArgumentException unsupported) {
            return primitiveDefault(method.getReturnType());
        }
    }

    /**
     * A proxy that returns null for a primitive return type throws NullPointerException, so
     * zero-like values are supplied for primitives.
     */
    private static Object primitiveDefault(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0.0F;
        if (type == double.class) return 0.0D;
        if (type == char.class) return (char) 0;
        return null;
    }

    boolean isEmpty() {
        return blocks.isEmpty();
    }

    List<TreeBlock> blocks() {
        return blocks;
    }

    int width() {
        // The bounds are inclusive; minX -1 and maxX 1 give a width of 3.
        return maxX - minX + 1;
    }

    int height() {
        return maxY - minY + 1;
    }

    int depth() {
        return maxZ - minZ + 1;
    }

    float centerX() {
        // Centre of the covered block span: minX -1 and maxX 1 span x -1 to 2, giving (−1 + 1 + 1)
        // × 0.5 = 0.5.
        return (minX + maxX + 1) * 0.5F;
    }

    float centerZ() {
        return (minZ + maxZ + 1) * 0.5F;
    }

    /**
     * The lowest captured Y relative to the origin; it is never negative, because blocks below the
     * origin are filtered out.
     */
    int baseY() {
        return minY;
    }
}
