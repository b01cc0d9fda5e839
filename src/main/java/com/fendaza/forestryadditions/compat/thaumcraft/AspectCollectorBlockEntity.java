/*
 * Runs a collector attached to a magic hive that, once every 20 server ticks, checks the hive,
 * samples nearby garden and resonance bonuses, adds progress and passive flux, and, when progress
 * reaches the required amount and the aura holds enough vis, drains vis and inserts one aspect
 * crystal into a nine-slot output inventory. Each crystal is rolled from an aspect pool chosen by
 * the queen's species and held as a pending stack until it fits, so a full inventory never causes
 * a reroll. Every configured number of completed cycles adds a larger flux burst. The same
 * inventory is offered as a Forge item capability and read as a Thaumcraft aspect container, and
 * all counters are saved to NBT.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import thaumcraft.alchemy.AspectCrystalItem;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.aspects.IAspectContainer;

public final class AspectCollectorBlockEntity extends MagicHivePartBlockEntity implements MenuProvider, IAspectContainer {
    /**
     * The output inventory refuses every item through isItemValid, so outside insertion fails;
     * addOutput fills slots directly with setStackInSlot instead.
     */
    private final ItemStackHandler items = new ItemStackHandler(9) {
        @Override public boolean isItemValid(int slot, ItemStack stack) { return false; }
        // Every slot change marks the entity changed and, on the server only, sends a block update
        // with flag 3 so that clients see the new contents.
        @Override protected void onContentsChanged(int slot) { AspectCollectorBlockEntity.this.m_6596_(); if (AspectCollectorBlockEntity.this.f_58857_ != null && !AspectCollectorBlockEntity.this.f_58857_.f_46443_) AspectCollectorBlockEntity.this.f_58857_.m_7260_(AspectCollectorBlockEntity.this.f_58858_, AspectCollectorBlockEntity.this.m_58900_(), AspectCollectorBlockEntity.this.m_58900_(), 3); }
    };
    /**
     * reviveCaps rebuilds this wrapper after invalidateCaps has invalidated it.
     */
    private LazyOptional<ItemStackHandler> itemCapability = LazyOptional.of(() -> items);
    private int progress;
    private int cycles;
    private int ticker;
    private double generatedFlux;
    private boolean gathering;
    /**
     * Progress is measured in hundredths, and this field carries the hundredths that are left over
     * between one second and the next. It stays in 0..99.
     */
    private int progressRemainder;
    /**
     * This flag records whether the pending crystal came from the rare void pool. It is passed to
     * the research hook when the crystal is output.
     */
    private boolean pendingRare;
    private AspectGarden.Sample garden = AspectGarden.Sample.EMPTY;
    private HiveResonance.Match resonance = HiveResonance.Match.EMPTY;
    /**
     * This is the queen species seen on the last active second. When it changes, progress and the
     * pending crystal are reset.
     */
    private ResourceLocation species;
    /**
     * This holds a crystal that has been rolled but not yet inserted. It is kept across seconds,
     * so a blocked output does not reroll.
     */
    private ItemStack pending = ItemStack.f_41583_;

    public AspectCollectorBlockEntity(BlockPos pos, BlockState state) { super((BlockEntityType) FAThaumcraftCompat.ASPECT_COLLECTOR_ENTITY.get(), pos, state); }
    public ItemStackHandler items() { return items; }
    @Override public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) { return capability == ForgeCapabilities.ITEM_HANDLER ? itemCapability.cast() : super.getCapability(capability, side); }
    @Override public void invalidateCaps() { super.invalidateCaps(); itemCapability.invalidate(); }
    @Override public void reviveCaps() { super.reviveCaps(); itemCapability = LazyOptional.of(() -> items); }
    /**
     * Adds up the stack counts of crystals by aspect and skips stacks that are not crystals. For
     * example, slots holding 5 and 3 crystals of the same aspect report 8.
     */
    @Override public AspectList getAspects() { AspectList aspects = new AspectList(); for (int slot = 0; slot < items.getSlots(); ++slot) { ItemStack stack = items.getStackInSlot(slot); Aspect aspect = AspectCrystalItem.crystalAspect(stack); if (aspect != null) aspects.add(aspect, stack.m_41613_()); } return aspects; }
    /**
     * The container is read-only: setAspects does nothing, addToContainer hands back the whole
     * amount as unaccepted, and every take fails.
     */
    @Override public void setAspects(AspectList aspects) {}
    @Override public boolean doesContainerAccept(Aspect aspect) { return false; }
    @Override public int addToContainer(Aspect aspect, int amount) { return amount; }
    @Override public boolean takeFromContainer(Aspect aspect, int amount) { return false; }
    @Override public boolean takeFromContainer(AspectList aspects) { return false; }
    @Override public boolean doesContainerContainAmount(Aspect aspect, int amount) { return containerContains(aspect) >= amount; }
    /**
     * Every listed aspect must reach its amount. An empty list returns true.
     */
    @Override public boolean doesContainerContain(AspectList aspects) { for (Aspect aspect : aspects.getAspects()) if (!doesContainerContainAmount(aspect, aspects.getAmount(aspect))) return false; return true; }
    @Override public int containerContains(Aspect aspect) { return getAspects().getAmount(aspect); }
    public int cycles() { return cycles; }
    public boolean gathering() { return gathering; }
    public int progress() { return progress; }
    /**
     * The base ticks for the species are divided by the altar's speed multiplier using integer
     * division, with a divisor of 1 when there is no hive. For example, 600 / 3 gives 200.
     */
    public int requiredTicks() { MagicHiveBlockEntity hive = hive(); return AltarAspectCollection.baseTicks(species) / (hive == null ? 1 : hive.altar().aspectSpeedMultiplier()); }
    public double generatedFlux() { return generatedFlux; }
    public AspectGarden.Sample garden() { return garden; }
    public HiveResonance.Match resonance() { return resonance; }
    /**
     * The configured vis cost is scaled by the current resonance's vis multiplier.
     */
    public double visCost() { return MagicHiveConfig.VIS_COST.get() * resonance.visMultiplier(); }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AspectCollectorBlockEntity tile) {
        // Only every 20th call does any work.
        if (++tile.ticker < 20) return;
        tile.ticker = 0;
        MagicHiveBlockEntity hive = tile.hive();
        // The state is cleared first, so any early return below leaves gathering false and shows
        // empty bonuses.
        tile.gathering = false;
        tile.garden = AspectGarden.Sample.EMPTY;
        tile.resonance = HiveResonance.Match.EMPTY;
        if (!(level instanceof ServerLevel server) || hive == null || !hive.validateStructure()) return;
        tile.garden = AspectGarden.find(hive);
        tile.resonance = HiveResonance.find(hive);
        // The garden and resonance samples are refreshed even when the hive may not collect.
        if (!hive.canCollect()) return;
        ResourceLocation current = hive.queenSpecies();
        // The crystal pool depends on the species, so a species change throws away the progress
        // and the pending roll.
        if (!Objects.equals(current, tile.species)) {
            tile.species = current;
            tile.progress = 0;
            tile.progressRemainder = 0;
            tile.pending = ItemStack.f_41583_;
            tile.pendingRare = false;
            tile.m_6596_();
        }
        // A pending crystal that cannot fit stops the whole second: no progress is made and no
        // flux is added.
        if (!tile.pending.m_41619_() && !tile.addOutput(tile.pending, true)) return;
        boolean space = false;
        // A slot counts as free if it holds fewer than 64 items, whatever item it holds.
        for (int i = 0; i < 9; ++i) {
            if (tile.items.getStackInSlot(i).m_41613_() < 64) { space = true; break; }
        }
        if (!space) return;
        // The small epsilon absorbs floating-point rounding when vis is compared with the cost.
        if (ThaumcraftAccess.getVis(level, pos) + 0.00001d < tile.visCost()) return;
        tile.gathering = true;
        // Progress gained in hundredths is the resonance amount plus 20 times the garden speed
        // percent plus the carried remainder. For example, 100 + 20×5 + 30 = 230, which adds 2 to
        // progress and leaves a remainder of 30.
        int progressHundredths = tile.resonance.progressHundredths() + 20 * tile.garden.speedPercent() + tile.progressRemainder;
        tile.progress = Math.min(tile.requiredTicks(), tile.progress + progressHundredths / 100);
        tile.progressRemainder = progressHundredths % 100;
        // Passive flux goes into the aura and into the running total on every gathering second,
        // even when no cycle completes.
        float passive = (float) (MagicHiveConfig.PASSIVE_FLUX.get() * tile.resonance.fluxMultiplier());
        ThaumcraftAccess.addFlux(level, pos, passive);
        tile.generatedFlux += passive;
        tile.m_6596_();
        if (tile.progress >= tile.requiredTicks()) {
            // A new crystal is rolled only when none is pending, so pendingRare always matches the
            // stack being output.
            if (tile.pending.m_41619_()) tile.pending = tile.rollCrystal(server);
            if (!tile.pending.m_41619_() && tile.addOutput(tile.pending, true)) {
                float cost = (float) tile.visCost();
                // The drain is simulated first. If the aura cannot supply the full cost, the
                // method returns with progress still full and the crystal still pending, and it
                // tries again next second.
                if (ThaumcraftAccess.drainVis(level, pos, cost, true) + 0.00001F < cost) return;
                ThaumcraftAccess.drainVis(level, pos, cost, false);
                tile.addOutput(tile.pending, false);
                MagicalResearch.collectorCycle(hive, tile.pendingRare, tile.garden, tile.resonance, ThaumcraftAccess.getFlux(level, pos));
                tile.pending = ItemStack.f_41583_;
                tile.pendingRare = false;
                tile.progress = 0;
                tile.progressRemainder = 0;
                // The cycle counter is incremented first and then tested. With BURST_CYCLES at 10,
                // bursts happen at cycles 10, 20 and so on.
                if (++tile.cycles % MagicHiveConfig.BURST_CYCLES.get() == 0) {
                    float burst = MagicHiveConfig.BURST_FLUX.get().floatValue();
                    ThaumcraftAccess.polluteAura(level, pos, burst, true);
                    tile.generatedFlux += burst;
                    server.m_8767_(ParticleTypes.f_123771_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.05, pos.m_123343_() + 0.5, 12, 0.3, 0.2, 0.3, 0.02);
                    level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.35F, 0.7F);
                }
            }
        }
        tile.m_6596_();
    }

    /**
     * Only the path of the species id is matched. Null and unknown species get the six primal
     * aspects. Repeated entries weight the draw, so nitor picks ignis with a chance of 2 in 4.
     */
    public static String[] pool(ResourceLocation species) { if (species == null) return new String[]{"aer", "aqua", "terra", "ignis", "ordo", "perditio"}; String path = species.m_135815_(); return switch (path) { case "bee_magic_quartz" -> new String[]{"ordo", "terra", "vitreus"}; case "bee_magic_cinnabar" -> new String[]{"ignis", "terra", "metallum"}; case "bee_magic_tainted" -> new String[]{"perditio", "terra", "vitium"}; case "bee_magic_void" -> new String[]{"aer", "aqua", "terra", "ignis", "ordo", "perditio", "praecantatio", "auram"}; case "bee_magic_silverbloom" -> new String[]{"aer", "ordo", "herba"}; case "bee_magic_spark" -> new String[]{"aer", "ignis", "potentia"}; case "bee_magic_nitor" -> new String[]{"ignis", "ignis", "lux", "potentia"}; case "bee_magic_amber" -> new String[]{"terra", "ordo", "herba", "victus"}; case "bee_magic_moss" -> new String[]{"terra", "aqua", "herba"}; case "bee_magic_dew" -> new String[]{"aqua", "aer", "aqua", "victus"}; case "bee_magic_waxwood", "bee_magic_resin" -> new String[]{"terra", "ordo", "herba"}; case "bee_magic_thaum" -> new String[]{"ordo", "aer", "praecantatio", "cognitio"}; case "bee_magic_brass" -> new String[]{"terra", "ordo", "metallum", "fabrico"}; case "bee_magic_ethereal" -> new String[]{"aer", "ordo", "auram", "praecantatio"}; default -> new String[]{"aer", "aqua", "terra", "ignis", "ordo", "perditio"}; }; }

    /**
     * This instance form stores the rare flag that comes with the roll.
     */
    private ItemStack rollCrystal(ServerLevel level) {
        CrystalRoll roll = rollCrystal(level, species, garden);
        pendingRare = roll.rare();
        return roll.stack();
    }

    public record CrystalRoll(ItemStack stack, boolean rare) {}

    /**
     * The void species has a 1 in 10 chance of switching to the rare pool. Otherwise an active
     * garden gives its own aspect with a chance of biasPercent in 100; for example, a bias of 25
     * wins when nextInt(100) is below 25. If neither applies, the aspect is drawn uniformly from
     * the pool. An aspect name that is not known falls back to AIR.
     */
    public static CrystalRoll rollCrystal(ServerLevel level, ResourceLocation species, AspectGarden.Sample garden) {
        String[] pool = pool(species);
        boolean rare = MagicBeeSpecies.VOID.id().equals(species) && level.f_46441_.m_188503_(10) == 0;
        if (rare) pool = new String[]{"alienis", "vacuos", "vitium", "tenebrae", "praecantatio", "auram"};
        String selected = !rare && garden.active() && level.f_46441_.m_188503_(100) < garden.biasPercent()
                ? garden.kind().aspect : pool[level.f_46441_.m_188503_(pool.length)];
        Aspect aspect = Aspect.getAspect(selected);
        return new CrystalRoll(AspectCrystalItem.create(aspect == null ? Aspect.AIR : aspect), rare);
    }

    /**
     * Slots are scanned in order, and the first one that is empty, or that holds a matching stack
     * below its maximum, takes exactly one item. With simulate set, the method only reports
     * whether that would succeed.
     */
    private boolean addOutput(ItemStack output, boolean simulate) {
        if (output.m_41619_()) return false;
        for (int i = 0; i < 9; ++i) {
            ItemStack current = items.getStackInSlot(i);
            if (current.m_41619_()) {
                if (!simulate) items.setStackInSlot(i, output.m_255036_(1));
                return true;
            } else if (ItemStack.m_150942_(current, output) && current.m_41613_() < current.m_41741_()) {
                if (!simulate) {
                    // A grown copy is written back through setStackInSlot, and that call triggers
                    // onContentsChanged.
                    ItemStack copy = current.m_41777_();
                    copy.m_41769_(1);
                    items.setStackInSlot(i, copy);
                }
                return true;
            }
        }
        return false;
    }

    @Override public Component m_5446_() { return Component.m_237115_("block.forestryadditions.aspect_collector"); }
    /**
     * No menu is opened without a hive. Server players also record a research observation.
     */
    @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { MagicHiveBlockEntity hive = hive(); if (hive == null) return null; if (player instanceof ServerPlayer serverPlayer) MagicalResearch.observe(hive, serverPlayer); return new AspectCollectorMenu(id, inventory, this); }

    /**
     * The species and the pending crystal are written only when they are present.
     */
    @Override protected void m_183515_(CompoundTag tag) { super.m_183515_(tag); tag.m_128365_("Items", items.serializeNBT()); tag.m_128405_("Progress", progress); tag.m_128405_("ProgressRemainder", progressRemainder); tag.m_128379_("PendingRare", pendingRare); tag.m_128405_("Cycles", cycles); tag.m_128347_("GeneratedFlux", generatedFlux); if (species != null) tag.m_128359_("Species", species.toString()); if (!pending.m_41619_()) tag.m_128365_("Pending", pending.m_41739_(new CompoundTag())); }
    /**
     * Loaded values are clamped: progress and cycles to at least 0, the remainder to 0..99, and
     * flux to a finite value of at least 0. The pending crystal is forced to a count of 1, and
     * pendingRare holds only when a crystal is pending.
     */
    @Override public void m_142466_(CompoundTag tag) { super.m_142466_(tag); items.deserializeNBT(tag.m_128469_("Items")); progress = Math.max(0, tag.m_128451_("Progress")); progressRemainder = Mth.m_14045_(tag.m_128451_("ProgressRemainder"), 0, 99); cycles = Math.max(0, tag.m_128451_("Cycles")); double savedFlux = tag.m_128459_("GeneratedFlux"); generatedFlux = Double.isFinite(savedFlux) ? Math.max(0D, savedFlux) : 0D; species = tag.m_128441_("Species") ? ResourceLocation.m_135820_(tag.m_128461_("Species")) : null; pending = ItemStack.m_41712_(tag.m_128469_("Pending")); if (!pending.m_41619_()) pending.m_41764_(1); pendingRare = !pending.m_41619_() && tag.m_128471_("PendingRare"); }
}
