/*
 * Runs a Forestry bee housing that only works while this hive is the single hive block in a valid
 * 2x2x2 cube. activate picks a cube, binds its part blocks and starts a 50-tick assembly
 * countdown. serverTick runs that countdown, then while formed rechecks the cube every 20 game
 * ticks and hands off to Forestry's beekeeping logic. invalidateStructure unbinds the parts and
 * resets the state. The formed flag gates production speed, frame modifiers, frame wear and the
 * GUI, and formed, countdown and origin are kept in both saved data and the client update tag.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.content.recipe.dust.DustTriggerFx;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.core.genetics.IGenome;
import forestry.api.core.genetics.IIndividual;
import forestry.api.core.genetics.capability.IIndividualHandlerItem;
import forestry.apiculture.bees.AbstractBeeHousingBlockEntity;
import forestry.core.platform.util.SpeciesUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class MagicHiveBlockEntity extends AbstractBeeHousingBlockEntity {
    /**
     * The inventory receives setChanged as its change callback.
     */
    private final MagicHiveInventory inventory = new MagicHiveInventory(this::setChanged);
    /**
     * Lowest corner of the bound cube, null until the first successful activate.
     * invalidateStructure does not clear it, so contains keeps answering for the last cube.
     */
    private BlockPos origin;
    private boolean formed;
    /**
     * Set from canWork after each formed server tick. It is cleared when a cube chunk is unloaded,
     * on invalidation and on load.
     */
    private boolean working;

    public boolean isAssembling() {
        // The countdown drops by one each server tick, so assembly lasts while it is still above
        // zero.
        return assemblyTicks > 0;
    }
    public static final int ASSEMBLY_TICKS = 50;
    /**
     * Set to 50 on activation and 0 when idle or finished. It is clamped to 0..50 on load.
     */
    private int assemblyTicks;

    public MagicHiveBlockEntity(BlockPos pos, BlockState state) {
        super(FAThaumaturgeCompat.MAGIC_HIVE_ENTITY.get(), pos, state, "magic.hive");
        setInternalInventory(inventory);
    }

    public IBeeHousingInventory getBeeInventory() {
        return inventory;
    }

    public MagicHiveInventory inventory() {
        return inventory;
    }

    public Iterable<IBeeModifier> getBeeModifiers() {
        // The list is rebuilt on every call. The first modifier scales speed by the PRODUCTION
        // setting while formed; for example, speed 2 with a factor of 1.5 gives 3. When unformed
        // it returns 0, so the hive produces nothing.
        List<IBeeModifier> modifiers = new ArrayList<>();
        modifiers.add(new IBeeModifier() {
            public float modifyProductionSpeed(IGenome genome, float speed) {
                return formed ? speed * MagicHiveConfig.PRODUCTION.get().floatValue() : 0.0F;
            }
        });
        if (formed) {
            // Frame slots are 11 to 13
            for (int i = 0; i < 3; i++) {
                // Frame modifiers apply only while formed.
                ItemStack stack = inventory.getItem(11 + i);
                if (stack.getItem() instanceof IHiveFrame frame) {
                    modifiers.add(frame.getBeeModifier(stack));
                }
            }
        }
        return modifiers;
    }

    public Iterable<IBeeListener> getBeeListeners() {
        return List.of(new IBeeListener() {
            // Wears each frame in slots 11 to 13 through frameUsed and writes the returned stack
            // back into the slot. It does nothing when unformed or when the queen slot holds no
            // bee.
            public void wearOutEquipment(int amount) {
                if (!formed) {
                    return;
                }
                IIndividual individual = IIndividualHandlerItem.getIndividual(inventory.getQueen());
                if (!(individual instanceof IBee queen)) {
                    return;
                }
                for (int i = 0; i < 3; i++) {
                    int slot = 11 + i;
                    ItemStack stack = inventory.getItem(slot);
                    if (stack.getItem() instanceof IHiveFrame frame) {
                        inventory.setItem(slot, frame.frameUsed(MagicHiveBlockEntity.this, stack, queen, amount));
                    }
                }
            }
        });
    }

    public boolean isFormed() {
        // Requires both the flag and a bound origin.
        return formed && origin != null;
    }

    public boolean contains(BlockPos pos) {
        if (origin == null) {
            return false;
        }
        // The range is half-open on each axis, two blocks wide. For example, origin (10,64,10)
        // covers x values 10 and 11 only.
        return pos.getX() >= origin.getX() && pos.getX() < origin.getX() + 2
                && pos.getY() >= origin.getY() && pos.getY() < origin.getY() + 2
                && pos.getZ() >= origin.getZ() && pos.getZ() < origin.getZ() + 2;
    }

    public boolean validateStructure() {
        // Returns false before any activation because origin is still null.
        return origin != null && validAt(origin);
    }

    // A valid 2x2x2 cube holds exactly this hive, at most one aspect collector and magic alvearies otherwise,
    // none of them bound to another loaded hive.
    private boolean validAt(BlockPos start) {
        if (level == null) {
            return false;
        }
        int collectors = 0;
        int cores = 0;
        // Checks the eight positions of the cube. Any unloaded position, a hive block other than
        // this one, or a block that is not a part fails at once.
        for (BlockPos pos : BlockPos.betweenClosed(start, start.offset(1, 1, 1))) {
            if (!level.hasChunkAt(pos)) {
                return false;
            }
            BlockState state = level.getBlockState(pos);
            if (state.is(FAThaumaturgeCompat.MAGIC_HIVE.get())) {
                if (!pos.equals(worldPosition)) {
                    return false;
                }
                cores++;
            } else if (state.is(FAThaumaturgeCompat.ASPECT_COLLECTOR.get())) {
                collectors++;
            } else if (!state.is(FAThaumaturgeCompat.MAGIC_ALVEARY.get())) {
                return false;
            }
            if (level.getBlockEntity(pos) instanceof MagicHivePartBlockEntity part
                    && part.controllerPos() != null
                    && !part.controllerPos().equals(worldPosition)
                    && part.controllerHive() != null) {
                return false;
            }
        }
        // cores == 1 also proves that this hive lies inside the cube. For example, seven alvearies
        // with the hive pass, one collector with six alvearies passes, and two collectors fail.
        return cores == 1 && collectors <= 1;
    }

    public boolean activate() {
        // Uses the hive's own position as the clicked block, so any valid cube around the hive
        // qualifies.
        return activate(worldPosition);
    }

    public boolean activate(BlockPos clickedPart) {
        if (level == null || level.isClientSide) {
            return false;
        }
        // Try every 2x2x2 cube that contains both this hive and the clicked block
        for (int dx = -1; dx <= 0; dx++) {
            for (int dy = -1; dy <= 0; dy++) {
                for (int dz = -1; dz <= 0; dz++) {
                    // The eight offsets from -1 to 0 on each axis are exactly the cubes that
                    // contain the hive. For a hive at y=64 clicked at y=65, only the four starts
                    // with dy=0 remain. A block two away matches none, and the method returns
                    // false.
                    BlockPos start = worldPosition.offset(dx, dy, dz);
                    boolean contains = clickedPart.getX() >= start.getX() && clickedPart.getX() <= start.getX() + 1
                            && clickedPart.getY() >= start.getY() && clickedPart.getY() <= start.getY() + 1
                            && clickedPart.getZ() >= start.getZ() && clickedPart.getZ() <= start.getZ() + 1;
                    if (!contains || !validAt(start)) {
                        continue;
                    }
                    // The first valid cube in loop order decides the result. A hive that is
                    // already formed or assembling refuses, so a repeated click never restarts the
                    // countdown.
                    if (isFormed() || isAssembling()) {
                        return false;
                    }
                    origin = start.immutable();
                    assemblyTicks = ASSEMBLY_TICKS;
                    for (BlockPos pos : BlockPos.betweenClosed(origin, origin.offset(1, 1, 1))) {
                        if (level.getBlockEntity(pos) instanceof MagicHivePartBlockEntity part) {
                            // Binding every part to this hive makes validAt of other loaded hives
                            // reject these blocks.
                            part.bind(worldPosition);
                        }
                    }
                    // Sends the new origin and countdown to clients and saves them.
                    sync();
                    return true;
                }
            }
        }
        return false;
    }

    private void sync() {
        setChanged();
        if (level == null || level.isClientSide) {
            return;
        }
        // Flag 3 notifies neighbours and sends the block to clients, which makes getUpdatePacket
        // carry the update tag.
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }

    /**
     * Emits one sparkle burst per cube block, eight in all, using the click location. Nothing
     * happens before an origin is bound.
     */
    public void emitAssemblySparkles(ServerLevel server, net.minecraft.world.phys.Vec3 hit) {
        if (origin == null) {
            return;
        }
        for (BlockPos part : BlockPos.betweenClosed(origin, origin.offset(1, 1, 1))) {
            DustTriggerFx.emitBlockSparkles(server, part, hit);
        }
    }

    private void assemblyTick(ServerLevel server) {
        // Pauses the countdown, without decrementing it, while any cube block is unloaded.
        for (BlockPos part : BlockPos.betweenClosed(origin, origin.offset(1, 1, 1))) {
            if (!server.hasChunkAt(part)) {
                return;
            }
        }
        // The cube is rechecked on every assembly tick, so breaking a block during the 50 ticks
        // aborts the build.
        if (!validateStructure()) {
            invalidateStructure();
            return;
        }
        // Starting from 50, the countdown reaches zero on the 50th loaded tick. Each cube block
        // that has the part ACTIVE property is then switched on.
        if (--assemblyTicks == 0) {
            formed = true;
            for (BlockPos part : BlockPos.betweenClosed(origin, origin.offset(1, 1, 1))) {
                BlockState state = server.getBlockState(part);
                if (state.hasProperty(MagicHivePartBlock.ACTIVE)) {
                    server.setBlock(part, state.setValue(MagicHivePartBlock.ACTIVE, true), 3);
                }
            }
            // The cache is cleared so Forestry recomputes its state now that formed changes the
            // modifiers.
            getBeekeepingLogic().clearCachedValues();
            sync();
        }
        // Marks the entity changed each tick so countdown progress is saved.
        setChanged();
    }

    public void invalidateStructure() {
        // Does nothing when idle, so repeated calls from onRemove or failed checks leave the world
        // untouched.
        if (!formed && !isAssembling()) {
            return;
        }
        formed = false;
        working = false;
        assemblyTicks = 0;
        if (level != null) {
            if (origin != null) {
                for (BlockPos pos : BlockPos.betweenClosed(origin, origin.offset(1, 1, 1))) {
                    // Only parts still bound to this hive are released. Parts already bound to
                    // another hive keep their binding.
                    if (level.hasChunkAt(pos) && level.getBlockEntity(pos) instanceof MagicHivePartBlockEntity part
                            && worldPosition.equals(part.controllerPos())) {
                        part.bind(null);
                        BlockState state = level.getBlockState(pos);
                        if (state.hasProperty(MagicHivePartBlock.ACTIVE)) {
                            level.setBlock(pos, state.setValue(MagicHivePartBlock.ACTIVE, false), 3);
                        }
                    }
                }
            }
            // During onRemove the hive block may already be replaced. This check stops setBlock
            // from putting a hive back.
            if (level.getBlockState(worldPosition).is(FAThaumaturgeCompat.MAGIC_HIVE.get())) {
                level.setBlock(worldPosition, getBlockState().setValue(MagicHiveBlock.ACTIVE, false), 3);
            }
        }
        getBeekeepingLogic().clearCachedValues();
        sync();
    }

    public boolean canCollect() {
        // Requires a formed cube, a queen-stage bee in the queen slot and beekeeping logic that
        // can work. The species must then be associated.
        if (!isFormed() || SpeciesUtil.BEE_TYPE.get().getLifeStage(inventory.getQueen()) != BeeLifeStage.QUEEN || !getBeekeepingLogic().canWork()) {
            return false;
        }
        IIndividual individual = IIndividualHandlerItem.getIndividual(inventory.getQueen());
        return individual instanceof IBee bee && BasicMagicBeeSpecies.isAssociated(bee.getSpecies().id());
    }

    public ResourceLocation queenSpecies() {
        IIndividual individual = IIndividualHandlerItem.getIndividual(inventory.getQueen());
        // Returns null when the queen slot holds no bee.
        return individual instanceof IBee bee ? bee.getSpecies().id() : null;
    }

    public void serverTick(Level level, BlockPos pos, BlockState state) {
        // While assembling, the assembly step replaces the normal tick, so no bee work happens.
        if (isAssembling() && level instanceof ServerLevel server) {
            assemblyTick(server);
            return;
        }
        if (!isFormed()) {
            return;
        }
        // Any unloaded cube block pauses bee work and clears working.
        for (BlockPos part : BlockPos.betweenClosed(origin, origin.offset(1, 1, 1))) {
            if (!level.hasChunkAt(part)) {
                working = false;
                return;
            }
        }
        // The full eight-block check runs only when the game time is divisible by 20. A broken
        // part block is therefore caught within at most 19 ticks.
        if (level.getGameTime() % 20L == 0L && !validateStructure()) {
            invalidateStructure();
            return;
        }
        super.serverTick(level, pos, state);
        working = getBeekeepingLogic().canWork();
    }

    public void clientTick(Level level, BlockPos pos, BlockState state) {
        // Client bee effects run only while the block's ACTIVE flag is set.
        if (state.getValue(MagicHiveBlock.ACTIVE)) {
            super.clientTick(level, pos, state);
        }
    }

    public net.minecraft.world.phys.Vec3 getBeeFXCoordinates() {
        // Particles come out of the facing side, or the opposite side when the facing neighbour is
        // inside the cube. The offset of 0.7 from the centre places them 0.2 beyond the face.
        Direction facing = getBlockState().getValue(MagicHiveBlock.FACING);
        if (contains(worldPosition.relative(facing))) {
            facing = facing.getOpposite();
        }
        return worldPosition.getCenter().add(facing.getStepX() * 0.7, 0.0, facing.getStepZ() * 0.7);
    }

    private BlockPos skyPos() {
        // Samples the block directly above the cube's top layer in the origin column. Without an
        // origin it samples the block above the hive.
        return origin == null ? worldPosition.above() : origin.offset(0, 2, 0);
    }

    public boolean canBlockSeeTheSky() {
        // The greenhouse override forces sky access to true, and isRaining below forces rain to
        // false.
        return GreenhouseRainOverride.shouldProtectHousing(this) || level != null && level.canSeeSky(skyPos());
    }

    public int getBlockLightValue() {
        return level == null ? 0 : level.getMaxLocalRawBrightness(skyPos());
    }

    public boolean isRaining() {
        return !GreenhouseRainOverride.shouldProtectHousing(this) && level != null && level.isRainingAt(skyPos());
    }

    public Component getDisplayName() {
        return Component.translatable("block.forestryadditions.magic_hive");
    }

    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // Returns no menu while the hive is unformed.
        return isFormed() ? new MagicHiveMenu(id, inventory, this) : null;
    }

    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // The client menu receives the hive position so it can find this entity.
        buffer.writeBlockPos(worldPosition);
    }

    public void openGui(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        if (isFormed()) {
            player.openMenu(this);
        }
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        // Origin is written only when set. loadAdditional reads a missing Origin back as null.
        CompoundTag tag = super.getUpdateTag(provider);
        tag.putBoolean("Formed", formed);
        tag.putInt("AssemblyTicks", assemblyTicks);
        if (origin != null) {
            tag.putLong("Origin", origin.asLong());
        }
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the tag from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.putBoolean("Formed", formed);
        tag.putInt("AssemblyTicks", assemblyTicks);
        if (origin != null) {
            tag.putLong("Origin", origin.asLong());
        }
    }

    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        formed = tag.getBoolean("Formed");
        // The clamp keeps the countdown within 0..50. For example, a stored 80 becomes 50, and a
        // missing tag reads as 0.
        assemblyTicks = Math.clamp(tag.getInt("AssemblyTicks"), 0, ASSEMBLY_TICKS);
        origin = tag.contains("Origin") ? BlockPos.of(tag.getLong("Origin")) : null;
        // working is not stored. It is recomputed on the next formed server tick.
        working = false;
    }
}
