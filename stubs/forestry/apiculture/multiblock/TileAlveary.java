// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.multiblock;

import com.mojang.authlib.GameProfile;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.core.HumidityType;
import forestry.api.core.IErrorLogic;
import forestry.api.core.TemperatureType;
import forestry.api.multiblock.IAlvearyComponent;
import forestry.api.multiblock.IMultiblockComponent;
import forestry.apiculture.gui.IGuiBeeHousingDelegate;
import forestry.core.inventory.IFilterSlotDelegate;
import forestry.core.inventory.IInventoryAdapter;
import forestry.core.network.IStreamableGui;
import forestry.core.utils.NetworkUtil;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** One block of an alveary; as a bee housing it stands for the whole alveary (its controller). */
public abstract class TileAlveary extends BlockEntity implements IAlvearyComponent<MultiblockLogicAlveary>, IBeeHousing, IGuiBeeHousingDelegate, IStreamableGui, MenuProvider, Container, IFilterSlotDelegate {
    private final String unlocalizedTitle;
    private final MultiblockLogicAlveary logic = new MultiblockLogicAlveary(this);
    /** The game tick in which this block's alveary was last ticked. */
    private long tickedAt = Long.MIN_VALUE;

    protected TileAlveary(BlockEntityType<?> type, String unlocalizedTitle, BlockPos pos, BlockState state) {
        super(type, pos, state);
        this.unlocalizedTitle = unlocalizedTitle;
    }

    @Override
    public MultiblockLogicAlveary getMultiblockLogic() {
        return logic;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        MultiblockLogicAlveary.partsChanged();
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        MultiblockLogicAlveary.partsChanged();
    }

    private AlvearyController controller() {
        return logic.getAlvearyController();
    }

    /** Run for each alveary block by the level's tick: an assembled alveary works once a game tick. */
    public void tickAlveary() {
        long time = f_58857_.m_46467_();
        if (tickedAt == time) {
            return;
        }
        AlvearyController controller = controller();
        for (IMultiblockComponent part : controller.getComponents()) {
            if (part instanceof TileAlveary tile) {
                tile.tickedAt = time;
            }
        }
        controller.tick();
    }

    /** The slots of this block; plain alveary blocks show the alveary's bee inventory. */
    public IInventoryAdapter getInternalInventory() {
        return controller().getInternalInventory();
    }

    @Override
    public String getHintKey() {
        return unlocalizedTitle;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.forestry." + unlocalizedTitle.replace('.', '_'));
    }

    @Override
    public BlockPos getCoordinates() {
        return f_58858_;
    }

    @Override
    public Level getWorldObj() {
        return f_58857_;
    }

    @Override
    public Vec3 getBeeFXCoordinates() {
        return controller().getBeeFXCoordinates();
    }

    @Override
    public Holder<Biome> getBiome() {
        return controller().getBiome();
    }

    @Override
    public TemperatureType temperature() {
        return controller().temperature();
    }

    @Override
    public HumidityType humidity() {
        return controller().humidity();
    }

    @Override
    public IBeeHousingInventory getBeeInventory() {
        return controller().getBeeInventory();
    }

    @Override
    public IBeekeepingLogic getBeekeepingLogic() {
        return controller().getBeekeepingLogic();
    }

    @Override
    public IErrorLogic getErrorLogic() {
        return controller().getErrorLogic();
    }

    @Override
    public Iterable<IBeeModifier> getBeeModifiers() {
        return controller().getBeeModifiers();
    }

    @Override
    public Iterable<IBeeListener> getBeeListeners() {
        return controller().getBeeListeners();
    }

    @Override
    public int getBlockLightValue() {
        return controller().getBlockLightValue();
    }

    @Override
    public boolean canBlockSeeTheSky() {
        return controller().canBlockSeeTheSky();
    }

    @Override
    public boolean isRaining() {
        return controller().isRaining();
    }

    @Nullable
    @Override
    public GameProfile getOwner() {
        return controller().getOwner();
    }

    /** The GUI data: bee progress, the climate, then the heater and humidifier steps (none here). */
    @Override
    public void writeGuiData(FriendlyByteBuf data) {
        data.m_130130_(getBeekeepingLogic().getBeeProgressPercent());
        NetworkUtil.writeClimateState(data, temperature(), humidity());
        data.writeByte(0);
        data.writeByte(0);
    }

    @Override
    public void readGuiData(FriendlyByteBuf data) {
        data.m_130242_();
        NetworkUtil.readClimateState(data);
        data.readByte();
        data.readByte();
    }

    @Override
    public int m_6643_() {
        return getInternalInventory().m_6643_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return getInternalInventory().m_8020_(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        return getInternalInventory().m_7407_(slot, count);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return getInternalInventory().m_8016_(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        getInternalInventory().m_6836_(slot, stack);
    }

    @Override
    public boolean canSlotAccept(int slotIndex, ItemStack stack) {
        return getInternalInventory().canSlotAccept(slotIndex, stack);
    }
}
