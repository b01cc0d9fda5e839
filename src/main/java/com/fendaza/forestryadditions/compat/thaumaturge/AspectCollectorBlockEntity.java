/*
 * A hive-attached block entity that, once a second on the server, advances a progress counter and
 * releases passive flux while its hive can collect and the local aura holds enough vis. When
 * progress reaches the species-dependent duration, it rolls an essentia crystal from the queen's
 * aspect pool. It keeps that crystal in pending until a slot and the full vis cost are available,
 * then drains the vis and stores one crystal in its nine output slots. The slots are exposed
 * read-only through the aspect container interface and through AspectCollectorMenu, which reads
 * progress, cycles and flux from the getters here.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.IAspectContainer;
import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;
import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCrystalAccess;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class AspectCollectorBlockEntity extends MagicHivePartBlockEntity implements MenuProvider, IAspectContainer {
    /**
     * Nine output slots, and isItemValid refuses every stack so insertion from outside is
     * rejected; addOutput fills the slots through setStackInSlot, which skips that check.
     */
    private final ItemStackHandler items = new ItemStackHandler(9) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) { return false; }
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            // Only on the server, each change also pushes a block update so clients see the new
            // slot contents.
            if (level != null && !level.isClientSide)
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    };
    /**
     * Ticks of work done toward requiredTicks, raised by 20 per one-second pass and reset to 0
     * after each stored crystal or species change.
     */
    private int progress;
    /**
     * Crystals stored so far, which decides when a flux burst happens.
     */
    private int cycles;
    /**
     * Counts calls so serverTick does its work only on every 20th one.
     */
    private int ticker;
    private double generatedFlux;
    /**
     * True only for a pass that got past every early check; it is cleared at the start of each
     * pass.
     */
    private boolean gathering;
    /**
     * Queen species seen on the last pass, used to tell when it changes.
     */
    private ResourceLocation species;
    /**
     * Crystal already rolled but not yet stored, kept across passes so a full inventory or missing
     * vis does not cause a reroll.
     */
    private ItemStack pending = ItemStack.EMPTY;

    public AspectCollectorBlockEntity(BlockPos pos, BlockState state) {
        super(FAThaumaturgeCompat.ASPECT_COLLECTOR_ENTITY.get(), pos, state);
    }

    public ItemStackHandler items() { return items; }

    @Override
    public AspectList getAspects() {
        AspectList result = AspectList.EMPTY;
        for (int i = 0; i < items.getSlots(); i++) {
            ItemStack stack = items.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            Holder<IAspect> aspect = EssentiaCrystalAccess.aspect(stack);
            if (aspect != null)
                result = result.add(aspect, stack.getCount());
        }
        return result;
    }

    /**
     * The container is output-only for the aspect API: setAspects, fill and drain change nothing,
     * and accepts is false for every aspect.
     */
    @Override public void setAspects(AspectList aspects) {
    }

    @Override
    public boolean accepts(Holder<IAspect> aspect) {
        return false;
    }

    @Override public int fill(Holder<IAspect> aspect, int amount) {
        return 0;
    }

    @Override public boolean drain(Holder<IAspect> aspect, int amount) {
        return false;
    }

    public int cycles() {
        return cycles;
    }

    public boolean gathering() {
        return gathering;
    }

    public int progress() {
        return progress;
    }

    public int requiredTicks() {
        // VOID takes its own duration, any other species matching a MagicBeeSpecies id takes the
        // advanced one, and an unmatched or null species takes the basic one. Seconds become
        // ticks, so 30 seconds give 600 ticks, reached after 30 passes.
        if (MagicBeeSpecies.VOID.id().equals(species))
            return MagicHiveConfig.VOID_SECONDS.get() * 20;

        for (var bee : MagicBeeSpecies.values())
            if (bee.id().equals(species))
                return MagicHiveConfig.ADVANCED_SECONDS.get() * 20;
        return MagicHiveConfig.BASIC_SECONDS.get() * 20;
    }

    public double generatedFlux() {
        return generatedFlux;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AspectCollectorBlockEntity tile) {
        // The body runs once per 20 calls, which is once a second at the normal tick rate.
        if (++tile.ticker < 20) return;
        tile.ticker = 0;

        var hive = tile.hive();
        // Reset before the checks so any early return leaves the collector reported as idle.
        tile.gathering = false;
        if (!(level instanceof ServerLevel server) || hive == null || !hive.validateStructure() || !hive.canCollect())
            return;

        var current = hive.queenSpecies();
        // A new queen species means the old progress and the rolled crystal belong to the wrong
        // pool, so both are dropped.
        if (!Objects.equals(current, tile.species)) {
            tile.species = current;
            tile.progress = 0;
            tile.pending = ItemStack.EMPTY;
            tile.setChanged();
        }
        // A held crystal that still has no room stops all progress and flux.
        if (!tile.pending.isEmpty() && !tile.addOutput(tile.pending, true)) return;

        // Quick fullness check that stops only when all nine slots hold 64 or more items.
        boolean space = false;
        for (int i = 0; i < 9; i++)
            if (tile.items.getStackInSlot(i).getCount() < 64) {
                space = true;
                break;
            }
        if (!space) return;
        // The aura must hold at least one crystal's vis cost to keep working, although vis is
        // drained only when a crystal is stored.
        if (AuraHelper.getVis(level, pos) < MagicHiveConfig.VIS_COST.get()) return;

        tile.gathering = true;
        // Capped at requiredTicks so progress never overshoots: 590 of 600 becomes 600, not 610.
        tile.progress = Math.min(tile.requiredTicks(), tile.progress + 20);
        float passive = MagicHiveConfig.PASSIVE_FLUX.get().floatValue();
        // Passive flux is released on every working pass, including the pass that finishes a
        // crystal.
        AuraHelper.addFlux(level, pos, passive);
        tile.generatedFlux += passive;
        tile.setChanged();
        if (tile.progress < tile.requiredTicks()) {
            tile.setChanged();
            return;
        }
        if (tile.pending.isEmpty())
            tile.pending = tile.rollCrystal(server);
        // With an empty roll or no room, progress stays full so the next pass retries at once.
        if (tile.pending.isEmpty() || !tile.addOutput(tile.pending, true)) {
            tile.setChanged();
            return;
        }
        float cost = MagicHiveConfig.VIS_COST.get().floatValue();
        // A simulated drain comes first, with a small allowance for float rounding, so vis is
        // taken only when the full cost is present.
        if (AuraHelper.drainVis(level, pos, cost, true) + 0.00001f < cost) return;

        AuraHelper.drainVis(level, pos, cost, false);
        tile.addOutput(tile.pending, false);
        tile.pending = ItemStack.EMPTY;
        tile.progress = 0;
        tile.cycles++;
        // Every BURST_CYCLES-th crystal (the 5th, 10th and 15th when it is 5) also pollutes the
        // aura with the burst flux and plays particles and a sound.
        if (tile.cycles % MagicHiveConfig.BURST_CYCLES.get() == 0) {
            float burst = MagicHiveConfig.BURST_FLUX.get().floatValue();
            AuraHelper.polluteAura(level, pos, burst, true);
            tile.generatedFlux += burst;
            server.sendParticles(ParticleTypes.WITCH, pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5, 12, 0.3, 0.2, 0.3, 0.02);
            level.playSound(null, pos, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.35f, 0.7f);
        }
        tile.setChanged();
    }

    /**
     * Aspect names to roll from, chosen only by the species path, so the namespace is ignored. A
     * repeated name weighs that aspect more: bee_magic_dew gives aqua 2 chances in 4. Null and
     * unlisted species get the six-aspect default.
     */
    public static String[] pool(ResourceLocation species) {
        if (species == null) return new String[]{"aer", "aqua", "terra", "ignis", "ordo", "perditio"};
        return switch (species.getPath()) {
            case "bee_magic_dew" -> new String[]{"aqua", "aer", "aqua", "victus"};
            case "bee_magic_quartz" -> new String[]{"ordo", "terra", "vitreus"};
            case "bee_magic_cinnabar" -> new String[]{"ignis", "terra", "metallum"};
            case "bee_magic_resin", "bee_magic_waxwood" -> new String[]{"terra", "ordo", "herba"};
            case "bee_magic_brass" -> new String[]{"terra", "ordo", "metallum", "fabrico"};
            case "bee_magic_moss" -> new String[]{"terra", "aqua", "herba"};
            case "bee_magic_silverbloom" -> new String[]{"aer", "ordo", "herba"};
            case "bee_magic_nitor" -> new String[]{"ignis", "ignis", "lux", "potentia"};
            case "bee_magic_tainted" -> new String[]{"perditio", "terra", "vitium"};
            case "bee_magic_spark" -> new String[]{"aer", "ignis", "potentia"};
            case "bee_magic_amber" -> new String[]{"terra", "ordo", "herba", "victus"};
            case "bee_magic_thaum" -> new String[]{"ordo", "aer", "praecantatio", "cognitio"};
            case "bee_magic_ethereal" -> new String[]{"aer", "ordo", "auram", "praecantatio"};
            case "bee_magic_void" -> new String[]{"aer", "aqua", "terra", "ignis", "ordo", "perditio", "praecantatio", "auram"};
            default -> new String[]{"aer", "aqua", "terra", "ignis", "ordo", "perditio"};
        };
    }

    private ItemStack rollCrystal(ServerLevel level) {
        var pool = pool(species);
        // Void species draw from a separate pool one time in ten.
        if (MagicBeeSpecies.VOID.id().equals(species) && level.random.nextInt(10) == 0)
            pool = new String[]{"alienis", "vacuos", "vitium", "tenebrae", "praecantatio", "auram"};
        var registry = level.registryAccess().lookupOrThrow(IAspect.REGISTRY_KEY);
        var selected = pool[level.random.nextInt(pool.length)];
        var aspect = registry.get(ResourceKey.create(IAspect.REGISTRY_KEY, ResourceLocation.parse("thaumaturge:" + selected)));
        // An aspect missing from the registry falls back to aer; if aer is missing as well, the
        // result is an empty stack.
        if (aspect.isEmpty())
            aspect = registry.get(ResourceKey.create(IAspect.REGISTRY_KEY, ResourceLocation.parse("thaumaturge:aer")));
        return aspect.map(a -> EssentiaCrystalAccess.create(a, 1)).orElse(ItemStack.EMPTY);
    }

    /**
     * Places exactly one item in the first slot, in index order, that is empty or holds the same
     * item and components below its max stack size, so an earlier empty slot wins over a later
     * matching stack. With simulate it only reports whether that would succeed, and an empty
     * output always fails.
     */
    private boolean addOutput(ItemStack output, boolean simulate) {
        if (output.isEmpty()) return false;
        for (int i = 0; i < 9; i++) {
            ItemStack current = items.getStackInSlot(i);
            if (current.isEmpty()) {
                if (!simulate)
                    items.setStackInSlot(i, output.copyWithCount(1));
                return true;
            }
            if (ItemStack.isSameItemSameComponents(current, output) && current.getCount() < current.getMaxStackSize()) {
                if (!simulate) {
                    // The stack is copied and written back through setStackInSlot so that
                    // onContentsChanged fires and sends the block update.
                    ItemStack copy = current.copy();
                    copy.grow(1);
                    items.setStackInSlot(i, copy);
                }
                return true;
            }
        }
        return false;
    }

    @Override public Component getDisplayName() {
        return Component.translatable("block.forestryadditions.aspect_collector");
    }

    @Override public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // AspectCollectorMenu.fromNetwork reads this position back to find the block entity on the
        // client.
        buffer.writeBlockPos(worldPosition);
    }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // Without an attached hive no menu opens.
        return hive() != null ? new AspectCollectorMenu(id, inventory, this) : null;
    }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.put("Items", items.serializeNBT(provider));
        tag.putInt("Progress", progress);
        tag.putInt("Cycles", cycles);
        tag.putDouble("GeneratedFlux", generatedFlux);

        // Species and pending are written only when set, and loadAdditional turns their absence
        // back into null and an empty stack.
        if (species != null) tag.putString("Species", species.toString());
        if (!pending.isEmpty()) tag.put("Pending", pending.save(provider));
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        items.deserializeNBT(provider, tag.getCompound("Items"));
        // Negative or non-finite saved values are clamped to 0, an unparseable species becomes
        // null, and a pending crystal is forced to a count of 1, as serverTick stores them.
        progress = Math.max(0, tag.getInt("Progress"));
        cycles = Math.max(0, tag.getInt("Cycles"));
        double savedFlux = tag.getDouble("GeneratedFlux");
        generatedFlux = Double.isFinite(savedFlux) ? Math.max(0, savedFlux) : 0;
        species = tag.contains("Species") ? ResourceLocation.tryParse(tag.getString("Species")) : null;
        pending = ItemStack.parseOptional(provider, tag.getCompound("Pending"));
        if (!pending.isEmpty()) pending.setCount(1);
    }

}
