/*
 * Runs the Forestry bee housing that controls a 2x2x2 multiblock and only works while that
 * structure stays valid. activate tries the boxes that contain this block, using validAt to check
 * each one; the first match stores origin, binds the part block entities and starts an
 * assemblyTicks countdown. assemblyTick rechecks the structure on each server tick until the
 * countdown sets formed and switches on the ACTIVE state of the parts, and invalidateStructure
 * reverses all of this. While the hive is not formed, the production modifier returns zero and
 * frame wear is skipped. Sky, light and rain queries sample the position above the structure
 * rather than this block.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.tiles.TileBeeHousingBase;
import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;

/**
 * The actual Forestry beekeeping hive, occupying one corner of the real 2x2x2
 * structure. It owns the Forestry inventory, simulation, save data and menu.
 */
public final class MagicHiveBlockEntity extends TileBeeHousingBase {
    /**
     * Shared by the Forestry logic, the item capability and the menu; the constructor passes
     * m_6596_ as its change callback, so any edit to the inventory also marks this block entity
     * changed.
     */
    private final MagicHiveInventory inventory;
    /**
     * Replaced in reviveCaps because invalidateCaps invalidates the current instance.
     */
    private LazyOptional<IItemHandler> itemCapability = LazyOptional.of(this::createItemHandler);
    /**
     * Minimum corner of the structure box, set by activate or by loading save data;
     * invalidateStructure leaves it as it was, which is why isFormed tests formed as well.
     */
    private BlockPos origin;
    /**
     * Becomes true only when the assembly countdown reaches zero, and returns to false in
     * invalidateStructure.
     */
    private boolean formed;
    /**
     * Holds the canWork result of the last full tick; it is reset whenever a tick returns early,
     * on invalidation and on load.
     */
    private boolean working;
    /**
     * Length of the assembly countdown, which loses one per valid loaded server tick; it also caps
     * the value restored from save data.
     */
    public static final int ASSEMBLY_TICKS = 50;
    private int assemblyTicks;
    /**
     * Written to save data so that a rite request made during assembly survives a reload;
     * assemblyTick consumes it once the countdown finishes.
     */
    private boolean awakenAltar;
    private final ApiaryAltar altar = new ApiaryAltar(this);
    private final AltarAspectCollection altarAspects = new AltarAspectCollection(this);

    /** Persistently record the clicked rite so the final assembly tick awakens it. */
    public void requestAltarActivation() {
        this.awakenAltar = true;
        // Marks the entity changed so the new flag is saved.
        this.m_6596_();
    }

    public ApiaryAltar altar() {
        return this.altar;
    }

    public AltarAspectCollection altarAspects() {
        return this.altarAspects;
    }

    /** Locate the aspect collector within the hive's 2x2x2 box, if any. */
    public AspectCollectorBlockEntity aspectCollector() {
        if (this.f_58857_ == null || this.origin == null) {
            return null;
        }
        // Returns the first collector found; validAt allows at most one collector per box, so no
        // other collector can be missed.
        for (BlockPos part : BlockPos.m_121940_(this.origin, this.origin.m_7918_(1, 1, 1))) {
            if (this.f_58857_.m_46805_(part)
                    && this.f_58857_.m_7702_(part) instanceof AspectCollectorBlockEntity collector) {
                return collector;
            }
        }
        return null;
    }

    public boolean isAssembling() {
        return this.assemblyTicks > 0;
    }

    public MagicHiveBlockEntity(BlockPos pos, BlockState state) {
        // Binds the Forestry base to this mod's registered block entity type.
        super((BlockEntityType) FAThaumcraftCompat.MAGIC_HIVE_ENTITY.get(), pos, state, "magic.hive");
        this.inventory = new MagicHiveInventory(this::m_6596_);
        this.setInternalInventory(this.inventory);
    }

    @Override
    public IBeeHousingInventory getBeeInventory() {
        return this.inventory;
    }

    public MagicHiveInventory inventory() {
        return this.inventory;
    }

    private IItemHandler createItemHandler() {
        // The handler wraps the same inventory object, so automation and the menu see the same
        // stacks.
        return new MagicHiveItemHandler(this.inventory);
    }

    @Override
    public <T> LazyOptional<T> getCapability(
            Capability<T> capability, Direction side) {
        // Only the item handler capability is replaced; every other capability falls through to
        // the Forestry base.
        return capability == ForgeCapabilities.ITEM_HANDLER
                ? this.itemCapability.cast()
                : super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        this.itemCapability.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        this.itemCapability = LazyOptional.of(this::createItemHandler);
    }

    public Iterable<IBeeModifier> getBeeModifiers() {
        // The first modifier is always present: while not formed it scales speed by 0, which stops
        // production, and once formed speed 1.0 with the default config becomes 1.15. Frame
        // modifiers join only when formed, and an empty frame slot adds none.
        List<IBeeModifier> modifiers = new ArrayList<>();
        modifiers.add(new IBeeModifier() {
            @Override
            public float modifyProductionSpeed(
                    IGenome genome, float speed) {
                return MagicHiveBlockEntity.this.formed
                        ? speed * MagicHiveConfig.PRODUCTION.get().floatValue()
                        : 0.0f;
            }
        });
        if (this.formed) {
            for (int i = 0; i < MagicHiveInventory.FRAME_COUNT; i++) {
                ItemStack stack = this.inventory.m_8020_(MagicHiveInventory.FRAME_START + i);
                if (stack.m_41720_() instanceof IHiveFrame frame) {
                    modifiers.add(frame.getBeeModifier(stack));
                }
            }
        }
        return modifiers;
    }

    public Iterable<IBeeListener> getBeeListeners() {
        // Each frame is worn only if the hive is formed and the queen slot holds an IBee; the
        // stack returned by frameUsed is written back through the inventory's setter, so
        // frame-slot handling and change marking both apply.
        return List.of(new IBeeListener() {
            public void wearOutEquipment(int amount) {
                if (!MagicHiveBlockEntity.this.formed) {
                    return;
                }
                IIndividual individual = IIndividualHandlerItem.getIndividual(
                        MagicHiveBlockEntity.this.inventory.getQueen());
                if (individual instanceof IBee queen) {
                    for (int i = 0; i < MagicHiveInventory.FRAME_COUNT; i++) {
                        int slot = MagicHiveInventory.FRAME_START + i;
                        ItemStack stack = MagicHiveBlockEntity.this.inventory.m_8020_(slot);
                        if (stack.m_41720_() instanceof IHiveFrame frame) {
                            MagicHiveBlockEntity.this.inventory.m_6836_(slot, frame.frameUsed(
                                    MagicHiveBlockEntity.this, stack, queen, amount));
                        }
                    }
                }
            }
        });
    }

    public boolean isFormed() {
        // formed can be loaded from a tag that has no Origin, so origin is checked as well.
        return this.formed && this.origin != null;
    }

    public BlockPos structureOrigin() {
        return this.origin;
    }

    public boolean contains(BlockPos pos) {
        // The bounds are half-open: with origin (10,64,10), x = 10 and x = 11 are inside and x =
        // 12 is not.
        return this.origin != null
                && pos.m_123341_() >= this.origin.m_123341_()
                && pos.m_123341_() < this.origin.m_123341_() + 2
                && pos.m_123342_() >= this.origin.m_123342_()
                && pos.m_123342_() < this.origin.m_123342_() + 2
                && pos.m_123343_() >= this.origin.m_123343_()
                && pos.m_123343_() < this.origin.m_123343_() + 2;
    }

    public boolean validateStructure() {
        return this.origin != null && this.validAt(this.origin);
    }

    /**
     * A box is accepted only if every position passes m_46805_, every block is a hive, collector
     * or alveary, the only hive block is this one (so cores becomes 1 only when this position lies
     * inside the box), and there is at most one collector. For example, a second hive block
     * anywhere in the box fails at once.
     */
    private boolean validAt(BlockPos start) {
        if (this.f_58857_ == null) {
            return false;
        }
        int collectors = 0;
        int cores = 0;
        for (BlockPos pos : BlockPos.m_121940_(start, start.m_7918_(1, 1, 1))) {
            if (!this.f_58857_.m_46805_(pos)) {
                return false;
            }
            BlockState state = this.f_58857_.m_8055_(pos);
            if (state.m_60713_((Block) FAThaumcraftCompat.MAGIC_HIVE.get())) {
                if (!pos.equals(this.f_58858_)) {
                    return false;
                }
                cores++;
            } else if (state.m_60713_((Block) FAThaumcraftCompat.ASPECT_COLLECTOR.get())) {
                collectors++;
            } else if (!state.m_60713_((Block) FAThaumcraftCompat.MAGIC_ALVEARY.get())) {
                return false;
            }
            // A part still bound to another controller rejects the box only while that
            // controller's hive exists, so a stale binding can be taken over.
            if (this.f_58857_.m_7702_(pos) instanceof MagicHivePartBlockEntity part
                    && part.controllerPos() != null
                    && !part.controllerPos().equals(this.f_58858_)
                    && part.controllerHive() != null) {
                return false;
            }
        }
        return cores == 1 && collectors <= 1;
    }

    /**
     * Try every overlapping 2x2x2 box containing the clicked hive corner. This
     * lets a hand-built structure start from any of its eight blocks.
     */
    public boolean activate() {
        return this.activate(this.f_58858_);
    }

    /**
     * Offsets from -1 to 0 on each axis give the eight boxes that have this block as a corner; a
     * box is skipped unless it also holds clickedPart. For example, with the hive at (5,5,5) and
     * the click at (6,5,5), each dx = -1 box spans x 4–5 and is skipped.
     */
    public boolean activate(
            BlockPos clickedPart) {
        // Assembly and binding happen only on the server.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return false;
        }
        for (int dx = -1; dx <= 0; dx++) {
            for (int dy = -1; dy <= 0; dy++) {
                for (int dz = -1; dz <= 0; dz++) {
                    BlockPos start = this.f_58858_.m_7918_(dx, dy, dz);
                    if (clickedPart.m_123341_() < start.m_123341_()
                            || clickedPart.m_123341_() > start.m_123341_() + 1
                            || clickedPart.m_123342_() < start.m_123342_()
                            || clickedPart.m_123342_() > start.m_123342_() + 1
                            || clickedPart.m_123343_() < start.m_123343_()
                            || clickedPart.m_123343_() > start.m_123343_() + 1
                            || !this.validAt(start)) {
                        continue;
                    }
                    // This check runs only after a valid box is found, so a hive that is already
                    // formed or assembling returns false instead of binding its parts again.
                    if (this.isFormed() || this.isAssembling()) {
                        return false;
                    }
                    this.origin = start.m_7949_();
                    this.assemblyTicks = ASSEMBLY_TICKS;
                    // Every part in the box is bound to this controller before the sync sends the
                    // new state.
                    for (BlockPos pos : BlockPos.m_121940_(
                            this.origin, this.origin.m_7918_(1, 1, 1))) {
                        if (this.f_58857_.m_7702_(pos) instanceof MagicHivePartBlockEntity part) {
                            part.bind(this.f_58858_);
                        }
                    }
                    this.sync();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Marks the entity changed and, on the server, sends a block update with the same state as old
     * and new, so clients receive the data from m_5995_.
     */
    private void sync() {
        this.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(
                    this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    /** Emits sparkles at every cube of the assembly. */
    public void emitAssemblySparkles(
            ServerLevel server, Vec3 interaction) {
        if (this.origin == null) {
            return;
        }
        for (BlockPos part : BlockPos.m_121940_(
                this.origin, this.origin.m_7918_(1, 1, 1))) {
            ThaumcraftAccess.sparkles(server, part);
        }
    }

    private void assemblyTick(ServerLevel server) {
        // An unloaded part pauses the countdown without consuming a tick, while a loaded but
        // invalid box dissolves the assembly. With ASSEMBLY_TICKS at 50, formation happens on the
        // 50th valid tick.
        for (BlockPos part : BlockPos.m_121940_(this.origin, this.origin.m_7918_(1, 1, 1))) {
            if (!server.m_46805_(part)) {
                return;
            }
        }
        if (!this.validateStructure()) {
            this.invalidateStructure();
            return;
        }
        if (--this.assemblyTicks == 0) {
            this.formed = true;
            for (BlockPos part : BlockPos.m_121940_(this.origin, this.origin.m_7918_(1, 1, 1))) {
                BlockState state = server.m_8055_(part);
                if (state.m_61138_(MagicHivePartBlock.ACTIVE)) {
                    server.m_7731_(part, state.m_61124_(MagicHivePartBlock.ACTIVE, true), 3);
                }
            }
            // Becoming formed changes the modifiers and frames in use, so the cached Forestry
            // values must be recomputed.
            this.getBeekeepingLogic().clearCachedValues();
            if (this.awakenAltar) {
                this.awakenAltar = false;
                this.altar.activateIfComplete();
            }
            this.sync();
        }
        // Marked changed on every tick so that the remaining count is saved.
        this.m_6596_();
    }

    /** Dissolves the assembly, unbinding its parts and deactivating their blocks. */
    public void invalidateStructure() {
        // The altar is invalidated even when the early return below follows.
        this.altar.invalidate();
        if (!this.formed && !this.isAssembling()) {
            return;
        }
        this.formed = false;
        this.working = false;
        this.assemblyTicks = 0;
        this.awakenAltar = false;

        if (this.f_58857_ != null) {
            if (this.origin != null) {
                for (BlockPos pos : BlockPos.m_121940_(
                        this.origin, this.origin.m_7918_(1, 1, 1))) {
                    // Only parts still bound to this hive are unbound and switched off, so a part
                    // that another hive has claimed is left alone.
                    if (this.f_58857_.m_46805_(pos)
                            && this.f_58857_.m_7702_(pos)
                                    instanceof MagicHivePartBlockEntity part
                            && this.f_58858_.equals(part.controllerPos())) {
                        part.bind(null);
                        BlockState state = this.f_58857_.m_8055_(pos);
                        if (state.m_61138_(MagicHivePartBlock.ACTIVE)) {
                            this.f_58857_.m_7731_(
                                    pos, state.m_61124_(MagicHivePartBlock.ACTIVE, false), 3);
                        }
                    }
                }
            }
            // The hive block may already have been replaced, so its own ACTIVE property is cleared
            // only if it is still a hive.
            if (this.f_58857_.m_8055_(this.f_58858_)
                    .m_60713_((Block) FAThaumcraftCompat.MAGIC_HIVE.get())) {
                this.f_58857_.m_7731_(
                        this.f_58858_, this.m_58900_().m_61124_(MagicHiveBlock.ACTIVE, false), 3);
            }
        }
        this.getBeekeepingLogic().clearCachedValues();
        this.sync();
    }

    public boolean canCollect() {
        // Collection needs a formed hive, a queen-stage bee in the queen slot (a princess fails),
        // Forestry logic that can work, and a species that BasicMagicBeeSpecies associates.
        if (this.isFormed() && ((IBeeSpeciesType) SpeciesUtil.BEE_TYPE.get()).getLifeStage(
                this.inventory.getQueen()) == BeeLifeStage.QUEEN
                && this.getBeekeepingLogic().canWork()) {
            IIndividual individual =
                    IIndividualHandlerItem.getIndividual(this.inventory.getQueen());
            return individual instanceof IBee bee
                    && BasicMagicBeeSpecies.isAssociated(bee.getSpecies().id());
        }
        return false;
    }

    public ResourceLocation queenSpecies() {
        IIndividual individual =
                IIndividualHandlerItem.getIndividual(this.inventory.getQueen());
        return individual instanceof IBee bee ? bee.getSpecies().id() : null;
    }

    @Override
    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // While assembling, the tick handles only the countdown; the normal beekeeping below waits
        // until the hive is formed.
        if (this.isAssembling() && level instanceof ServerLevel server) {
            this.assemblyTick(server);
            return;
        }
        if (!this.isFormed()) {
            return;
        }
        for (BlockPos part : BlockPos.m_121940_(this.origin, this.origin.m_7918_(1, 1, 1))) {
            // If any part is unloaded, the tick skips both work and revalidation, so a structure
            // cut by chunk borders is not dissolved.
            if (!level.m_46805_(part)) {
                this.working = false;
                return;
            }
        }
        // A full revalidation runs once every 20 game ticks; for example, a tick at time 40 checks
        // and a tick at time 41 does not.
        if (level.m_46467_() % 20L == 0L && !this.validateStructure()) {
            this.invalidateStructure();
            return;
        }
        // When the altar tick returns true, Forestry work is skipped for that tick.
        if (this.altar.tick()) {
            this.working = false;
            return;
        }
        // The Forestry tick runs before the working flag is read, so the flag reflects this tick's
        // canWork.
        super.serverTick(level, pos, state);
        this.working = this.getBeekeepingLogic().canWork();
        this.altarAspects.tick();
        if (this.working && level.m_46467_() % 20L == 0L) {
            HiveResonance.particles(this, HiveResonance.find(this));
        }
        if (this.working && level.m_46467_() % 100L == 0L) {
            MagicalResearch.observeNearby(this);
        }
    }

    @Override
    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // Client effects run only while the block state shows ACTIVE, which assemblyTick and
        // invalidateStructure keep in step with formed.
        if (state.m_61143_(MagicHiveBlock.ACTIVE)) {
            super.clientTick(level, pos, state);
            this.altar.clientTick();
        }
    }

    /** Places bee effects beside the hive block, facing away from the rest of the structure. */
    public Vec3 getBeeFXCoordinates() {
        Direction facing = this.m_58900_().m_61143_(MagicHiveBlock.FACING);
        // If the facing direction points into the structure, it is reversed; for example, facing
        // north with the northern neighbour inside the box moves the effects 0.7 blocks to the
        // south instead.
        if (this.contains(this.f_58858_.m_121945_(facing))) {
            facing = facing.m_122424_();
        }
        return this.f_58858_.m_252807_().m_82520_(
                facing.m_122429_() * 0.7, 0.0, facing.m_122431_() * 0.7);
    }

    private BlockPos skyPos() {
        // origin y + 2 is the position just above the two-block-tall box; before any activation,
        // the position above this block is used instead.
        return this.origin == null
                ? this.f_58858_.m_7494_()
                : this.origin.m_7918_(0, 2, 0);
    }

    @Override
    public boolean canBlockSeeTheSky() {
        // While the greenhouse override applies, the housing always sees the sky and never reports
        // rain.
        return GreenhouseRainOverride.shouldProtectHousing(this)
                || this.f_58857_ != null && this.f_58857_.m_45527_(this.skyPos());
    }

    @Override
    public int getBlockLightValue() {
        return this.f_58857_ == null ? 0 : this.f_58857_.m_46803_(this.skyPos());
    }

    @Override
    public boolean isRaining() {
        return !GreenhouseRainOverride.shouldProtectHousing(this)
                && this.f_58857_ != null && this.f_58857_.m_46758_(this.skyPos());
    }

    public Component m_5446_() {
        // The title key switches to the altar's key while the altar is formed.
        return Component.m_237115_(this.altar.formed()
                ? "research.forestryadditions.apicultural_altar.title"
                : "block.forestryadditions.magic_hive");
    }

    public AbstractContainerMenu m_7208_(
            int id, Inventory inventory, Player player) {
        // No menu is created unless the hive is formed, so openGui and this method agree.
        return this.isFormed() ? new MagicHiveMenu(id, inventory, this) : null;
    }

    public void openGui(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        if (this.isFormed()) {
            MagicalResearch.observe(this, player);
            NetworkHooks.openScreen(player, this, this.m_58899_());
        }
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        tag.m_128379_("Formed", this.formed);
        tag.m_128405_("AssemblyTicks", this.assemblyTicks);
        if (this.origin != null) {
            tag.m_128356_("Origin", this.origin.m_121878_());
        }
        this.altar.saveVisuals(tag);
        return tag;
    }

    public net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
            getUpdatePacket() {
        return net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Formed", this.formed);
        tag.m_128405_("AssemblyTicks", this.assemblyTicks);
        tag.m_128379_("AwakenAltar", this.awakenAltar);
        if (this.origin != null) {
            tag.m_128356_("Origin", this.origin.m_121878_());
        }
        this.altar.save(tag);
        this.altarAspects.save(tag);
    }

    /**
     * AssemblyTicks is clamped to the range 0–50, so 999 loads as 50 and -3 as 0; working resets
     * to false until the next full tick.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.formed = tag.m_128471_("Formed");
        this.assemblyTicks = net.minecraft.util.Mth.m_14045_(
                tag.m_128451_("AssemblyTicks"), 0, ASSEMBLY_TICKS);
        this.awakenAltar = tag.m_128471_("AwakenAltar");
        this.origin = tag.m_128441_("Origin")
                ? BlockPos.m_122022_(tag.m_128454_("Origin"))
                : null;
        this.working = false;
        this.altar.load(tag);
        this.altarAspects.load(tag);
    }

    /**
     * Returns the same packet as getUpdatePacket.
     */
    public net.minecraft.network.protocol.Packet m_58483_() { return this.getUpdatePacket(); }

}
