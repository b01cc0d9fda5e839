/*
 * Runs the controller of a multiblock tree farm that plants saplings, grows them with energy and
 * harvests the results into its own output slots. Each server tick it refreshes the structure on
 * the first tick and every 21st after, moves bus items on the first tick and every 6th after, and
 * then advances a phase machine: IDLE/NO_SOIL checks the input, PLANTING consumes saplings,
 * GROWING adds work up to 1,200,000, and HARVESTING drains a queue of logs, saplings, products and
 * optional pollen. OUTPUT_BLOCKED holds the queue until the next stack fits. Structure layout,
 * energy and bus transfer come from FAGTArboretumCompat calls, and the full state is saved to NBT
 * and sent to clients so the visual getters can draw the tree.
 */
package com.fendaza.forestryadditions.arboriculture;

import com.mojang.authlib.GameProfile;
import com.fendaza.forestryadditions.apiculture.IndustrialApiaryControllerBlockEntity;
import com.fendaza.forestryadditions.arboriculture.gui.IndustrialArboretumMenu;
import com.fendaza.forestryadditions.blocks.IndustrialArboretumControllerBlock;
import com.fendaza.forestryadditions.compat.gtceu.FAGTArboretumCompat;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.arboriculture.genetics.ITree;
import forestry.api.arboriculture.genetics.TreeLifeStage;
import forestry.api.core.IProduct;
import forestry.api.core.genetics.alleles.TreeChromosomes;
import forestry.api.core.genetics.capability.IIndividualHandlerItem;
import forestry.core.platform.util.SpeciesUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Block entity for the arboretum controller; it is also the MenuProvider for the arboretum screen.
 */
public final class IndustrialArboretumBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot layout: slot 0 is the sapling input, slots 1 to 18 are outputs, so SLOT_COUNT is 1 +
     * 18.
     */
    public static final int INPUT_SLOT = 0;
    public static final int OUTPUT_START = 1;
    public static final int OUTPUT_COUNT = 18;
    public static final int SLOT_COUNT = 19;
    /**
     * Added to the tier's base energy in getEnergyPerTick while a pollen collector is part of the
     * structure.
     */
    public static final long POLLEN_COLLECTOR_ENERGY_PER_TICK = 500L;

    /**
     * Growth target for one tree; at LV/MV speed (1,000 per powered tick) a tree needs 1,200
     * powered ticks, at ZPM (4,000) it needs 300.
     */
    private static final int BASE_GROWTH_WORK = 1_200_000;
    /**
     * Upper bound on logs produced by one harvest, whatever the height and girth genes give.
     */
    private static final int MAX_LOG_OUTPUT = 256;
    // Profile passed to Forestry when rolling offspring saplings.
    private static final GameProfile MACHINE_PROFILE = new GameProfile(
            UUID.nameUUIDFromBytes("forestryadditions:industrial_arboretum".getBytes(StandardCharsets.UTF_8)),
            "[Industrial Arboretum]"
    );

    /**
     * Inventory for both input and outputs; isItemValid lets inserts through the handler reach
     * only slot 0, while the machine writes outputs with setStackInSlot, which does not consult
     * isItemValid.
     */
    private final ItemStackHandler items = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == INPUT_SLOT && isSupportedSapling(stack);
        }
    };
    /**
     * Harvest results waiting to be moved into the outputs; each entry is at most one max-size
     * stack, drained from the front, and kept across saves.
     */
    private final ArrayDeque<ItemStack> pendingDrops = new ArrayDeque<>();
    /**
     * One-count copy of the planted sapling; it defines the tree being grown, and EMPTY means no
     * cycle is running.
     */
    private ItemStack visualSapling = ItemStack.EMPTY;
    private BlockPos inputBus;
    private BlockPos outputBus;
    private BlockPos energyHatch;
    /**
     * Falls back to MV whenever the structure is not valid.
     */
    private IndustrialApiaryControllerBlockEntity.EnergyProfile energyProfile = IndustrialApiaryControllerBlockEntity.EnergyProfile.MV;
    private Phase phase = Phase.IDLE;
    private boolean structureValid;
    private boolean active;
    private boolean harvestPrepared;
    private boolean pollenCollectorInstalled;
    /**
     * Set from the structure refresh and reset to 0.5 when the structure is invalid.
     */
    private float structureCenterSideOffset = 0.5F;
    /**
     * Work done on the current tree, kept within 0..BASE_GROWTH_WORK.
     */
    private int growthWork;
    /**
     * Countdown timers for the structure refresh and the bus transfer; both fire when they reach
     * zero and are then reloaded.
     */
    private int validationTicker;
    private int transferTicker;
    /**
     * Last energy figures reported through setEnergySnapshot, never negative.
     */
    private long energyStored;
    private long energyCapacity;

    public IndustrialArboretumBlockEntity(BlockPos pos, BlockState state) {
        super(FABlockEntities.INDUSTRIAL_ARBORETUM.get(), pos, state);
    }

    /**
     * Called on every tick; it returns at once unless the level is a ServerLevel.
     */
    public void serverTick() {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Post-decrement means the check fires on the first tick and then every 21st tick: after
        // reloading to 20, the values 20 down to 1 fail and 0 passes.
        if (validationTicker-- <= 0) {
            validationTicker = 20;
            // Without the gtceu mod the structure is always reported invalid, so the machine never
            // runs.
            if (ModList.get().isLoaded("gtceu")) {
                FAGTArboretumCompat.refreshStructure(this);
            } else {
                setStructureComponents(false, null, null, null, IndustrialApiaryControllerBlockEntity.EnergyProfile.MV, false, 0.5F);
            }
        }

        // With no valid structure, energy reads zero and the block shows as inactive, but the
        // phase, growth and pending queue are left as they are.
        if (!structureValid) {
            setEnergySnapshot(0L, 0L);
            setActive(false);
            updateVisualState();
            return;
        }

        // Same countdown pattern as above: bus items move on the first tick and then every 6th
        // tick.
        if (transferTicker-- <= 0) {
            transferTicker = 5;
            FAGTArboretumCompat.moveBusItems(this);
        }
        // Set only when energy was paid this tick; it drives the ACTIVE block state below.
        boolean worked = false;
        switch (phase) {
            // These phases only look at the input slot and spend no energy.
            case IDLE, NO_SOIL -> prepareCycle();
            case PLANTING -> {
                // If energy cannot be paid, the phase stays PLANTING and planting is retried on
                // the next tick.
                if (consumeEnergy()) {
                    worked = true;
                    if (startCycle()) {
                        setPhase(Phase.GROWING);
                    } else {
                        setPhase(Phase.NO_SOIL);
                    }
                }
            }
            case GROWING -> {
                // A growing phase with no planted sapling abandons the cycle instead of growing
                // nothing.
                if (visualSapling.isEmpty()) {
                    resetCycle();
                } else if (consumeEnergy()) {
                    worked = true;
                    // Clamped so the work never passes the target; e.g. 1,199,500 plus 1,000 is
                    // stored as 1,200,000, which triggers the harvest.
                    growthWork = Math.min(BASE_GROWTH_WORK, growthWork + growthSpeed(energyProfile));
                    if (growthWork >= BASE_GROWTH_WORK) {
                        prepareHarvest(serverLevel);
                    } else if (serverLevel.getGameTime() % 10L == 0L) {
                        syncVisual();
                    }
                    setChanged();
                }
            }
            case HARVESTING -> {
                // Generates the harvest if the phase was entered without one; prepareHarvest
                // itself does nothing when already prepared.
                if (!harvestPrepared) {
                    prepareHarvest(serverLevel);
                }
                // Energy is drawn only while there is something left to export.
                if (!pendingDrops.isEmpty() && consumeEnergy()) {
                    worked = true;
                    exportProducts(harvestSpeed(energyProfile));
                }
                // The cycle ends once a generated harvest has been fully moved out; resetCycle
                // returns to IDLE.
                if (harvestPrepared && pendingDrops.isEmpty()) {
                    resetCycle();
                }
            }
            case OUTPUT_BLOCKED -> {
                // Resumes harvesting when the front stack fits into the outputs, or when the queue
                // is empty so that HARVESTING can finish the cycle.
                ItemStack next = pendingDrops.peekFirst();
                if (next == null || canInsertAll(List.of(next))) {
                    setPhase(Phase.HARVESTING);
                }
            }
        }
        // Energy is refreshed after this tick's work, so the snapshot reflects what was drawn.
        FAGTArboretumCompat.refreshEnergy(this);
        this.setActive(worked);
        updateVisualState();
    }

    /**
     * Chooses the next phase from the input slot only; e.g. 3 dark oak saplings when 4 are
     * required give NO_SOIL.
     */
    private void prepareCycle() {
        ItemStack saplings = items.getStackInSlot(INPUT_SLOT);
        if (saplings.isEmpty()) {
            setPhase(Phase.IDLE);
        } else if (saplings.getCount() < requiredSaplings(saplings)) {
            setPhase(Phase.NO_SOIL);
        } else {
            setPhase(Phase.PLANTING);
        }
    }

    /**
     * Rechecks the input before consuming it, because the slot may have changed since prepareCycle
     * ran. The visual copy is taken before extracting so it keeps the sapling's data, and girth²
     * saplings are removed, e.g. 4 for a girth-2 tree.
     */
    private boolean startCycle() {
        ItemStack source = items.getStackInSlot(INPUT_SLOT);
        int required = requiredSaplings(source);
        if (!isSupportedSapling(source) || source.getCount() < required) {
            return false;
        }
        visualSapling = source.copyWithCount(1);
        items.extractItem(INPUT_SLOT, required, false);
        pendingDrops.clear();
        harvestPrepared = false;
        growthWork = 0;
        syncVisual();
        return true;
    }

    /**
     * Guarded so the harvest is rolled only once per cycle, even though both GROWING and
     * HARVESTING call it.
     */
    private void prepareHarvest(ServerLevel level) {
        if (harvestPrepared) {
            return;
        }
        pendingDrops.clear();
        generateHarvestProducts(level);
        harvestPrepared = true;
        setPhase(Phase.HARVESTING);
        syncVisual();
    }

    /**
     * Fills pendingDrops with logs, saplings, species products and optional pollen. Log count is
     * round(6 × height) × girth², bounded to 4..256: height 1.0 and girth 1 gives 6 logs, height
     * 1.5 and girth 2 gives 9 × 4 = 36, and height 0.25 gives round(1.5) = 2, raised to 4.
     */
    private void generateHarvestProducts(ServerLevel level) {
        ITree tree = resolveTree(visualSapling);
        // With no tree, dark oak is treated as girth 2 and every other sapling as girth 1.
        int girth = tree == null ? (visualSapling.is(Items.DARK_OAK_SAPLING) ? 2 : 1)
                : Math.max(1, tree.getGenome().getActiveValue(TreeChromosomes.GIRTH));
        float height = tree == null ? 1.0F : Math.max(0.25F, tree.getGenome().getActiveValue(TreeChromosomes.HEIGHT));
        int logCount = Math.min(MAX_LOG_OUTPUT, Math.max(4, Math.round(6.0F * height) * girth * girth));
        enqueue(logStack(tree, visualSapling), logCount);

        int saplingOutput = 0;
        if (tree != null && IIndividualHandlerItem.isIndividual(visualSapling)) {
            // Genetic saplings roll offspring max(4, 5 × girth²) times, e.g. 5 rolls for girth 1
            // and 20 for girth 2, each asking the tree for its saplings with the machine's
            // profile.
            for (int roll = 0, rolls = Math.max(4, 5 * girth * girth); roll < rolls; roll++) {
                for (ITree offspring : tree.getSaplings(level, worldPosition, MACHINE_PROFILE, 1.0F)) {
                    ItemStack offspringStack = offspring.getType().createStack(offspring, TreeLifeStage.SAPLING);
                    enqueue(offspringStack, 1);
                    saplingOutput += offspringStack.getCount();
                }
            }
        } else {
            // Non-genetic saplings simply return 1 or 2 copies of themselves.
            saplingOutput = 1 + level.random.nextInt(2);
            enqueue(visualSapling, saplingOutput);
        }
        // Tops up to at least 2 × girth² saplings, e.g. 8 for girth 2; a vanilla roll of 1 on
        // girth 1 gets 1 more copy.
        int minimumSaplings = Math.max(2, girth * girth * 2);
        if (saplingOutput < minimumSaplings) {
            enqueue(visualSapling, minimumSaplings - saplingOutput);
        }

        if (tree != null) {
            float yield = Math.max(0.0F, tree.getGenome().getActiveValue(TreeChromosomes.YIELD));
            // Product rolls are 4 + 8 × yield, rounded and bounded to 4..24; yield 0.3 gives 6
            // rolls, yield 1.0 gives 12 and yield 0 gives 4.
            int rolls = Math.max(4, Math.min(24, Math.round(4.0F + yield * 8.0F)));
            for (int roll = 0; roll < rolls; roll++) {
                for (IProduct product : tree.getProducts()) {
                    // Products with a chance of 1 or more are added on every roll without drawing
                    // a random number.
                    if (product.chance() >= 1.0F || level.random.nextFloat() <= product.chance()) {
                        enqueue(product.createRandomStack(level.random), 1);
                    }
                }
            }
            // One pollen item is added per harvest when the collector is installed.
            if (pollenCollectorInstalled) {
                enqueue(tree.getType().createStack(tree, TreeLifeStage.POLLEN), 1);
            }
        }
    }

    /**
     * Adds count × the template's own count items, split into max-size stacks in order; e.g. 70
     * logs with a 64 limit become 64 then 6. An empty template or a count of zero or less adds
     * nothing.
     */
    private void enqueue(ItemStack template, int count) {
        if (template.isEmpty() || count <= 0) {
            return;
        }
        int remaining = count * Math.max(1, template.getCount());
        while (remaining > 0) {
            ItemStack stack = template.copy();
            int amount = Math.min(remaining, stack.getMaxStackSize());
            stack.setCount(amount);
            pendingDrops.addLast(stack);
            remaining -= amount;
        }
    }

    /**
     * Moves up to amount whole stacks (not items) from the front of the queue. On the first stack
     * that will not fit, it stops with the phase set to OUTPUT_BLOCKED and leaves that stack at
     * the front, so the order is kept.
     */
    private void exportProducts(int amount) {
        for (int index = 0; index < amount && !pendingDrops.isEmpty(); index++) {
            ItemStack next = pendingDrops.peekFirst();
            if (!canInsertAll(List.of(next))) {
                setPhase(Phase.OUTPUT_BLOCKED);
                return;
            }
            insertOutput(pendingDrops.removeFirst());
        }
        setChanged();
    }

    /**
     * Tests the fit on copies of the 18 output slots in a throwaway handler, so the real outputs
     * are untouched; every drop must fit completely for true.
     */
    private boolean canInsertAll(List<ItemStack> drops) {
        ItemStackHandler simulation = new ItemStackHandler(OUTPUT_COUNT);
        for (int slot = 0; slot < OUTPUT_COUNT; slot++) {
            simulation.setStackInSlot(slot, items.getStackInSlot(OUTPUT_START + slot).copy());
        }
        for (ItemStack drop : drops) {
            ItemStack remaining = drop.copy();
            for (int slot = 0; slot < OUTPUT_COUNT && !remaining.isEmpty(); slot++) {
                remaining = simulation.insertItem(slot, remaining, false);
            }
            if (!remaining.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * First-fit placement over slots 1 to 18: empty slots take up to a full stack, and matching
     * slots with the same item and components are topped up to the lower of the item's stack limit
     * and the slot limit. Any rest goes back to the front of the queue and blocks output.
     */
    private void insertOutput(ItemStack stack) {
        ItemStack remaining = stack.copy();
        for (int slot = OUTPUT_START; slot < SLOT_COUNT && !remaining.isEmpty(); slot++) {
            ItemStack current = items.getStackInSlot(slot);
            if (current.isEmpty()) {
                int amount = Math.min(remaining.getCount(), remaining.getMaxStackSize());
                items.setStackInSlot(slot, remaining.copyWithCount(amount));
                remaining.shrink(amount);
            } else if (ItemStack.isSameItemSameComponents(current, remaining)) {
                int amount = Math.min(Math.min(current.getMaxStackSize(), items.getSlotLimit(slot)) - current.getCount(), remaining.getCount());
                if (amount > 0) {
                    ItemStack combined = current.copy();
                    combined.grow(amount);
                    items.setStackInSlot(slot, combined);
                    remaining.shrink(amount);
                }
            }
        }
        if (!remaining.isEmpty()) {
            pendingDrops.addFirst(remaining);
            setPhase(Phase.OUTPUT_BLOCKED);
        }
    }

    /**
     * Ends the cycle; the saplings consumed at planting are not returned.
     */
    private void resetCycle() {
        visualSapling = ItemStack.EMPTY;
        pendingDrops.clear();
        harvestPrepared = false;
        growthWork = 0;
        setPhase(Phase.IDLE);
        syncVisual();
    }

    /**
     * Asks the compat layer to draw one tick's cost; true means the tick is paid and work may
     * proceed.
     */
    private boolean consumeEnergy() {
        return FAGTArboretumCompat.consumeEnergy(this, getEnergyPerTick());
    }

    /**
     * Accepts a Forestry tree individual in its sapling life stage, or any block item tagged as a
     * sapling.
     */
    public static boolean isSupportedSapling(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        if (treeFromItem(stack) != null && IIndividualHandlerItem.getLifeStage(stack) == TreeLifeStage.SAPLING) {
            return true;
        }
        return stack.is(ItemTags.SAPLINGS) && stack.getItem() instanceof BlockItem;
    }

    @Nullable
    private static ITree treeFromItem(ItemStack stack) {
        if (!IIndividualHandlerItem.isIndividual(stack)) {
            return null;
        }
        return IIndividualHandlerItem.getIndividual(stack) instanceof ITree tree ? tree : null;
    }

    @Nullable
    private static ITree resolveTree(ItemStack stack) {
        ITree genetic = treeFromItem(stack);
        return genetic != null ? genetic : SpeciesUtil.TREE_TYPE.get().getVanillaIndividual(stack.getItem());
    }

    /**
     * One sapling per column of the trunk, girth²; e.g. girth 2 needs 4. Without a tree, dark oak
     * needs 4 and others need 1.
     */
    private static int requiredSaplings(ItemStack stack) {
        ITree tree = resolveTree(stack);
        if (tree != null) {
            int girth = Math.max(1, tree.getGenome().getActiveValue(TreeChromosomes.GIRTH));
            return girth * girth;
        }
        return stack.is(Items.DARK_OAK_SAPLING) ? 4 : 1;
    }

    /**
     * Picks the harvest log in this order: the species' vanilla log for non-fireproof trees, a
     * Forestry fireproof log, the species' own "<wood>_log" block, then the sapling's vanilla log,
     * then oak.
     */
    private static ItemStack logStack(@Nullable ITree tree, ItemStack sapling) {
        Block vanilla = vanillaLog(sapling.getItem());
        if (tree != null) {
            // The first vanilla sapling item of the species that maps to a log replaces the
            // sapling's own mapping.
            for (Item item : tree.getSpecies().getVanillaSaplingItems()) {
                Block mapped = vanillaLog(item);
                if (mapped != null) {
                    vanilla = mapped;
                    break;
                }
            }
            boolean fireproof = tree.getGenome().getActiveValue(TreeChromosomes.FIREPROOF);
            if (vanilla != null && !fireproof) {
                return new ItemStack(vanilla);
            }

            // Wood names come from the species id path; in the forestryadditions namespace a
            // "tree_" prefix is dropped (e.g. "tree_foo" becomes "foo"), and "date" becomes
            // "palm".
            ResourceLocation speciesId = tree.getSpecies().id();
            String woodName = speciesId.getPath();
            if (speciesId.getNamespace().equals("forestryadditions") && woodName.startsWith("tree_")) {
                woodName = woodName.substring("tree_".length());
            } else if (woodName.equals("date")) {
                woodName = "palm";
            }
            // Fireproof Forestry species try "<wood>_fireproof_log" before the plain log.
            if (fireproof && speciesId.getNamespace().equals("forestry")) {
                ItemStack fireproofLog = registeredBlockStack("forestry", woodName + "_fireproof_log");
                if (!fireproofLog.isEmpty()) {
                    return fireproofLog;
                }
            }
            ItemStack speciesLog = registeredBlockStack(speciesId.getNamespace(), woodName + "_log");
            if (!speciesLog.isEmpty()) {
                return speciesLog;
            }
        }
        return vanilla == null ? new ItemStack(Blocks.OAK_LOG) : new ItemStack(vanilla);
    }

    /**
     * Returns EMPTY unless a real non-air block is registered under the id; the containsKey check
     * is needed because the block registry hands back air for unknown ids.
     */
    private static ItemStack registeredBlockStack(String namespace, String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            return ItemStack.EMPTY;
        }
        Block block = BuiltInRegistries.BLOCK.get(id);
        return block == Blocks.AIR ? ItemStack.EMPTY : new ItemStack(block);
    }

    @Nullable
    private static Block vanillaLog(Item item) {
        if (item == Items.OAK_SAPLING || item == Items.AZALEA || item == Items.FLOWERING_AZALEA) {
            return Blocks.OAK_LOG;
        }
        if (item == Items.SPRUCE_SAPLING) {
            return Blocks.SPRUCE_LOG;
        }
        if (item == Items.BIRCH_SAPLING) {
            return Blocks.BIRCH_LOG;
        }
        if (item == Items.JUNGLE_SAPLING) {
            return Blocks.JUNGLE_LOG;
        }
        if (item == Items.ACACIA_SAPLING) {
            return Blocks.ACACIA_LOG;
        }
        if (item == Items.DARK_OAK_SAPLING) {
            return Blocks.DARK_OAK_LOG;
        }
        if (item == Items.CHERRY_SAPLING) {
            return Blocks.CHERRY_LOG;
        }
        if (item == Items.MANGROVE_PROPAGULE) {
            return Blocks.MANGROVE_LOG;
        }
        return null;
    }

    /**
     * Leaf block for the renderer when the species offers none; unknown items get oak leaves.
     */
    private static BlockState vanillaLeaves(Item item) {
        if (item == Items.SPRUCE_SAPLING) {
            return Blocks.SPRUCE_LEAVES.defaultBlockState();
        }
        if (item == Items.BIRCH_SAPLING) {
            return Blocks.BIRCH_LEAVES.defaultBlockState();
        }
        if (item == Items.JUNGLE_SAPLING) {
            return Blocks.JUNGLE_LEAVES.defaultBlockState();
        }
        if (item == Items.ACACIA_SAPLING) {
            return Blocks.ACACIA_LEAVES.defaultBlockState();
        }
        if (item == Items.DARK_OAK_SAPLING) {
            return Blocks.DARK_OAK_LEAVES.defaultBlockState();
        }
        if (item == Items.CHERRY_SAPLING) {
            return Blocks.CHERRY_LEAVES.defaultBlockState();
        }
        if (item == Items.MANGROVE_PROPAGULE) {
            return Blocks.MANGROVE_LEAVES.defaultBlockState();
        }
        if (item == Items.FLOWERING_AZALEA) {
            return Blocks.FLOWERING_AZALEA_LEAVES.defaultBlockState();
        }
        if (item == Items.AZALEA) {
            return Blocks.AZALEA_LEAVES.defaultBlockState();
        }
        return Blocks.OAK_LEAVES.defaultBlockState();
    }

    /**
     * Growth work added per powered tick; maturing takes 1,200,000 / speed ticks, e.g. 600 at IV.
     */
    private static int growthSpeed(IndustrialApiaryControllerBlockEntity.EnergyProfile tier) {
        return switch (tier) {
            case LV, MV -> 1_000;
            case HV -> 1_250;
            case EV -> 1_500;
            case IV -> 2_000;
            case LUV -> 3_000;
            case ZPM -> 4_000;
        };
    }

    /**
     * Number of queued stacks exported per powered tick.
     */
    private static int harvestSpeed(IndustrialApiaryControllerBlockEntity.EnergyProfile tier) {
        return switch (tier) {
            case LV, MV -> 1;
            case HV, EV -> 2;
            case IV -> 3;
            case LUV -> 4;
            case ZPM -> 6;
        };
    }

    /**
     * Defaults to north when the block state has no FACING property.
     */
    public Direction getFacing() {
        BlockState state = getBlockState();
        return state.hasProperty(IndustrialArboretumControllerBlock.FACING)
                ? state.getValue(IndustrialArboretumControllerBlock.FACING)
                : Direction.NORTH;
    }

    public ItemStackHandler getItems() { return items; }
    public BlockPos getInputBus() { return inputBus; }
    public BlockPos getOutputBus() { return outputBus; }
    public BlockPos getEnergyHatch() { return energyHatch; }
    public boolean isStructureValid() { return structureValid; }
    public boolean isActive() { return active; }
    public float getStructureCenterSideOffset() { return structureCenterSideOffset; }
    public Phase getPhase() { return phase; }
    /**
     * Integer percentage, e.g. 600,000 work gives 50.
     */
    public int getGrowthPercent() { return Math.min(100, growthWork * 100 / BASE_GROWTH_WORK); }
    public float getVisualGrowth() { return Math.min(1.0F, growthWork / (float) BASE_GROWTH_WORK); }
    public ItemStack getVisualSapling() { return visualSapling; }
    @Nullable
    public ITree getVisualTree() { return resolveTree(visualSapling); }
    public long getEnergyStored() { return energyStored; }
    public long getEnergyCapacity() { return energyCapacity; }
    public IndustrialApiaryControllerBlockEntity.EnergyProfile getEnergyProfile() { return energyProfile; }
    public boolean hasPollenCollector() { return pollenCollectorInstalled; }
    /**
     * Per-tick draw: the tier's base energy plus 500 with a pollen collector.
     */
    public long getEnergyPerTick() { return energyProfile.baseEnergy() + (pollenCollectorInstalled ? POLLEN_COLLECTOR_ENERGY_PER_TICK : 0L); }

    /**
     * Uses the same choice as the harvest, so the drawn trunk matches the logs produced; a
     * non-block result falls back to oak logs.
     */
    public BlockState getVisualLogState() {
        ItemStack log = logStack(resolveTree(visualSapling), visualSapling);
        return log.getItem() instanceof BlockItem blockItem ? blockItem.getBlock().defaultBlockState() : Blocks.OAK_LOG.defaultBlockState();
    }

    /**
     * Prefers the species' decorative leaves, then its first vanilla leaf state, then the sapling
     * mapping.
     */
    public BlockState getVisualLeavesState() {
        ITree tree = resolveTree(visualSapling);
        if (tree != null) {
            ItemStack leaves = tree.getSpecies().getDecorativeLeaves();
            if (leaves.getItem() instanceof BlockItem blockItem) {
                return blockItem.getBlock().defaultBlockState();
            }
            List<BlockState> vanillaStates = tree.getSpecies().getVanillaLeafStates();
            if (!vanillaStates.isEmpty()) {
                return vanillaStates.getFirst();
            }
        }
        return vanillaLeaves(visualSapling.getItem());
    }

    /**
     * Species id path for known trees, otherwise the sapling item's registry path.
     */
    public String getVisualSpeciesPath() {
        ITree tree = resolveTree(visualSapling);
        return tree == null ? BuiltInRegistries.ITEM.getKey(visualSapling.getItem()).getPath() : tree.getSpecies().id().getPath();
    }

    /**
     * Negative inputs are stored as zero.
     */
    public void setEnergySnapshot(long stored, long capacity) {
        energyStored = Math.max(0L, stored);
        energyCapacity = Math.max(0L, capacity);
    }

    /**
     * When valid is false, every position is cleared and the profile, collector flag and offset
     * return to their defaults, whatever was passed in. The entity is marked changed only if an
     * incoming value differs from the stored one.
     */
    public void setStructureComponents(boolean valid, @Nullable BlockPos inputBus, @Nullable BlockPos outputBus,
                                       @Nullable BlockPos energyHatch, IndustrialApiaryControllerBlockEntity.EnergyProfile profile,
                                       boolean pollenCollectorInstalled, float centerSideOffset) {
        boolean changed = structureValid != valid
                || !Objects.equals(this.inputBus, inputBus)
                || !Objects.equals(this.outputBus, outputBus)
                || !Objects.equals(this.energyHatch, energyHatch)
                || energyProfile != profile
                || this.pollenCollectorInstalled != pollenCollectorInstalled
                || Float.compare(structureCenterSideOffset, centerSideOffset) != 0;
        structureValid = valid;
        this.inputBus = valid && inputBus != null ? inputBus.immutable() : null;
        this.outputBus = valid && outputBus != null ? outputBus.immutable() : null;
        this.energyHatch = valid && energyHatch != null ? energyHatch.immutable() : null;
        energyProfile = valid && profile != null ? profile : IndustrialApiaryControllerBlockEntity.EnergyProfile.MV;
        this.pollenCollectorInstalled = valid && pollenCollectorInstalled;
        structureCenterSideOffset = valid ? centerSideOffset : 0.5F;
        if (changed) {
            setChanged();
        }
    }

    /**
     * Pushes an update to clients only on a real phase change.
     */
    private void setPhase(Phase phase) {
        if (this.phase != phase) {
            this.phase = phase;
            syncVisual();
        }
    }

    /**
     * Marked changed only on a real change, since this runs every tick.
     */
    private void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            setChanged();
        }
    }

    /**
     * Marks the entity dirty and sends a block update, which makes the client receive
     * getUpdatePacket's tag.
     */
    private void syncVisual() {
        this.setChanged();
        if (level != null) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Writes the FORMED and ACTIVE properties only when they differ, so setBlock is not called on
     * every tick.
     */
    private void updateVisualState() {
        if (level == null) {
            return;
        }
        BlockState current = getBlockState();
        if (current.getValue(IndustrialArboretumControllerBlock.FORMED) != structureValid
                || current.getValue(IndustrialArboretumControllerBlock.ACTIVE) != active) {
            level.setBlock(worldPosition, current
                    .setValue(IndustrialArboretumControllerBlock.FORMED, structureValid)
                    .setValue(IndustrialArboretumControllerBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Clears the structure data and the active flag without touching the phase, the inventory or
     * the queue.
     */
    public void detachFromStructure() {
        active = false;
        setStructureComponents(false, null, null, null, IndustrialApiaryControllerBlockEntity.EnergyProfile.MV, false, 0.5F);
    }

    /**
     * Drops every slot and every queued stack at the controller's position. The planted sapling is
     * dropped as one copy only before the harvest is generated, since after that its products are
     * already in the queue.
     */
    public void dropContents() {
        if (level == null || level.isClientSide) {
            return;
        }
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), items.getStackInSlot(slot));
        }
        if (!visualSapling.isEmpty() && !harvestPrepared) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), visualSapling.copy());
        }
        for (ItemStack pending : pendingDrops) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), pending);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.forestryadditions.industrial_arboretum");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new IndustrialArboretumMenu(id, inventory, this);
    }

    /**
     * The phase is saved by ordinal, so reordering Phase changes the meaning of existing saves.
     * Bus positions, energy and the energy profile are not saved; the next structure refresh sets
     * them.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Items", items.serializeNBT(registries));
        tag.putInt("Phase", phase.ordinal());
        tag.putInt("GrowthWork", growthWork);
        tag.putBoolean("HarvestPrepared", harvestPrepared);
        tag.putBoolean("StructureValid", structureValid);
        tag.putBoolean("Active", active);
        tag.putBoolean("PollenCollectorInstalled", pollenCollectorInstalled);
        tag.putFloat("StructureCenterSideOffset", structureCenterSideOffset);
        if (!visualSapling.isEmpty()) {
            tag.put("VisualSapling", visualSapling.save(registries));
        }
        ListTag pending = new ListTag();
        for (ItemStack stack : pendingDrops) {
            pending.add(stack.save(registries));
        }
        tag.put("PendingDrops", pending);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items.deserializeNBT(registries, tag.getCompound("Items"));
        phase = Phase.byOrdinal(tag.getInt("Phase"));
        growthWork = Math.max(0, Math.min(BASE_GROWTH_WORK, tag.getInt("GrowthWork")));
        harvestPrepared = tag.getBoolean("HarvestPrepared");
        structureValid = tag.getBoolean("StructureValid");
        active = tag.getBoolean("Active");
        pollenCollectorInstalled = tag.getBoolean("PollenCollectorInstalled");
        structureCenterSideOffset = tag.contains("StructureCenterSideOffset") ? tag.getFloat("StructureCenterSideOffset") : 0.5F;
        visualSapling = tag.contains("VisualSapling")
                ? ItemStack.parseOptional(registries, tag.getCompound("VisualSapling"))
                : ItemStack.EMPTY;
        pendingDrops.clear();
        ListTag pending = tag.getList("PendingDrops", Tag.TAG_COMPOUND);
        for (int index = 0; index < pending.size(); index++) {
            ItemStack stack = ItemStack.parseOptional(registries, pending.getCompound(index));
            if (!stack.isEmpty()) {
                pendingDrops.addLast(stack);
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) {
        if (packet.getTag() != null) {
            loadAdditional(packet.getTag(), registries);
        }
    }

    /**
     * Machine phases; each name forms the translation key shown for it.
     */
    public enum Phase {
        IDLE("idle"),
        PLANTING("planting"),
        GROWING("growing"),
        HARVESTING("harvesting"),
        OUTPUT_BLOCKED("output_blocked"),
        NO_SOIL("no_soil");

        private final String name;

        Phase(String name) {
            this.name = name;
        }

        public String translationKey() {
            return "phase.forestryadditions.industrial_arboretum." + name;
        }

        /**
         * Out-of-range ordinals are clamped, e.g. 9 gives NO_SOIL and -1 gives IDLE.
         */
        public static Phase byOrdinal(int value) {
            Phase[] values = values();
            return values[Math.max(0, Math.min(values.length - 1, value))];
        }
    }
}
