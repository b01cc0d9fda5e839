// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.tiles;

import com.mojang.authlib.GameProfile;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.IErrorLogic;
import forestry.api.core.TemperatureType;
import forestry.apiculture.BeekeepingLogic;
import forestry.apiculture.gui.IGuiBeeHousingDelegate;
import forestry.core.errors.ErrorLogic;
import forestry.core.inventory.IFilterSlotDelegate;
import forestry.core.inventory.IInventoryAdapter;
import forestry.core.inventory.InventoryAdapter;
import forestry.core.network.IStreamableGui;
import forestry.core.utils.NetworkUtil;

import io.netty.buffer.Unpooled;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block entity housing bees: inventory, beekeeping logic, errors and the climate at its place. */
public abstract class TileBeeHousingBase extends BlockEntity implements IBeeHousing, IGuiBeeHousingDelegate, IStreamableGui, MenuProvider, Container, IFilterSlotDelegate {
    private final String hintKey;
    private final BeekeepingLogic beeLogic;
    private final IErrorLogic errorLogic = new ErrorLogic();
    @Nullable
    protected IClimateProvider climate;
    @Nullable
    private IInventoryAdapter internalInventory;
    @Nullable
    private GameProfile owner;

    protected TileBeeHousingBase(BlockEntityType<?> type, BlockPos pos, BlockState state, String hintKey) {
        super(type, pos, state);
        this.hintKey = hintKey;
        this.beeLogic = new BeekeepingLogic(this);
    }

    @Override
    public String getHintKey() {
        return hintKey;
    }

    /** Pollen particles around a housing are drawn by the engine; nothing to do here. */
    public static void doPollenFX(Level level, int x, int y, int z) {
    }

    /** Marks the block entity changed and streams its update data (writeData) to the client's copy (readData). */
    protected void sendNetworkUpdate() {
        m_6596_();
        // Forestry sends this update to clients as a network packet. This stub instead writes it
        // straight into the block entity at the same position in the client level. It does so only
        // when that level can be reached from the server level and holds a bee housing there.
        ClientLevel client = f_58857_ instanceof ServerLevel server ? server.client() : null;
        if (client != null && client.m_7702_(f_58858_) instanceof TileBeeHousingBase copy) {
            FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
            writeData(data);
            copy.readData(data);
        }
    }

    protected void setInternalInventory(IInventoryAdapter inventory) {
        this.internalInventory = inventory;
    }

    @Nullable
    public IInventoryAdapter getInternalInventory() {
        return internalInventory;
    }

    /** The internal inventory's slots (none before one is set). */
    @Override
    public int m_6643_() {
        return internalInventory == null ? 0 : internalInventory.m_6643_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return internalInventory == null ? ItemStack.f_41583_ : internalInventory.m_8020_(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        return internalInventory == null ? ItemStack.f_41583_ : internalInventory.m_7407_(slot, count);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return internalInventory == null ? ItemStack.f_41583_ : internalInventory.m_8016_(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (internalInventory != null) {
            internalInventory.m_6836_(slot, stack);
        }
    }

    @Override
    public boolean canSlotAccept(int slotIndex, ItemStack stack) {
        return internalInventory != null && internalInventory.canSlotAccept(slotIndex, stack);
    }

    /** The housing block's own name, as the game titles a block's container. */
    @Override
    public Component m_5446_() {
        return m_58900_().m_60734_().m_49954_();
    }

    @Override
    public Level getWorldObj() {
        return f_58857_;
    }

    @Override
    public BlockPos getCoordinates() {
        return f_58858_;
    }

    @Override
    public Vec3 getBeeFXCoordinates() {
        return new Vec3(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5);
    }

    @Override
    public Holder<Biome> getBiome() {
        return f_58857_.m_204166_(f_58858_);
    }

    private IClimateProvider climate() {
        if (climate == null) {
            climate = IForestryApi.INSTANCE.getClimateManager().createClimateProvider(f_58857_, f_58858_);
        }
        return climate;
    }

    @Override
    public TemperatureType temperature() {
        return climate().temperature();
    }

    @Override
    public HumidityType humidity() {
        return climate().humidity();
    }

    @Override
    public IBeekeepingLogic getBeekeepingLogic() {
        return beeLogic;
    }

    @Override
    public IErrorLogic getErrorLogic() {
        return errorLogic;
    }

    @Override
    public Iterable<IBeeModifier> getBeeModifiers() {
        return List.of();
    }

    @Override
    public Iterable<IBeeListener> getBeeListeners() {
        return List.of();
    }

    @Override
    public int getBlockLightValue() {
        return f_58857_.m_46803_(f_58858_.m_7494_());
    }

    @Override
    public boolean canBlockSeeTheSky() {
        return f_58857_.m_45527_(f_58858_.m_7494_());
    }

    @Override
    public boolean isRaining() {
        return f_58857_.m_46758_(f_58858_.m_7494_());
    }

    @Nullable
    @Override
    public GameProfile getOwner() {
        return owner;
    }

    public void setOwner(@Nullable GameProfile owner) {
        this.owner = owner;
    }

    public void serverTick(Level level, BlockPos pos, BlockState state) {
        if (beeLogic.canWork()) {
            beeLogic.doWork();
        }
    }

    public void clientTick(Level level, BlockPos pos, BlockState state) {
        if (beeLogic.canDoBeeFX()) {
            beeLogic.doBeeFX();
        }
    }

    /** The GUI data: bee progress, then the climate. */
    @Override
    public void writeGuiData(FriendlyByteBuf data) {
        data.m_130130_(beeLogic.getBeeProgressPercent());
        NetworkUtil.writeClimateState(data, temperature(), humidity());
    }

    @Override
    public void readGuiData(FriendlyByteBuf data) {
        beeLogic.setProgressPercent(data.m_130242_());
        climate = NetworkUtil.readClimateState(data);
    }

    /** Update data for the client: whether the bees are active. */
    public void writeData(FriendlyByteBuf data) {
        data.writeBoolean(beeLogic.canDoBeeFX());
    }

    public void readData(FriendlyByteBuf data) {
        beeLogic.setActive(data.readBoolean());
    }

    /** The update tag a joining client's copy gets carries the update data too: whether the bees are active. */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        tag.m_128379_("BeesActive", beeLogic.canDoBeeFX());
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        beeLogic.setActive(tag.m_128471_("BeesActive"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (internalInventory instanceof InventoryAdapter adapter) {
            tag.m_128365_("Inventory", adapter.write(new CompoundTag()));
        }
        tag.m_128365_("BeeLogic", beeLogic.write(new CompoundTag()));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (internalInventory instanceof InventoryAdapter adapter && tag.m_128441_("Inventory")) {
            adapter.read(tag.m_128469_("Inventory"));
        }
        beeLogic.read(tag.m_128469_("BeeLogic"));
    }
}
