// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.gui;

import forestry.core.gui.ContainerTile;
import forestry.core.gui.slots.SlotFilteredInventory;
import forestry.core.gui.slots.SlotOutput;
import forestry.core.inventory.IFilterSlotDelegate;
import forestry.core.network.IStreamableGui;
import forestry.core.network.packets.PacketGuiStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.extensions.IForgeMenuType;

/** Queen and drone slots, then the product slots of the housing's inventory (a bee housing tile or an alveary block). */
public class ContainerBeeHousing extends ContainerTile<BlockEntity> implements IContainerBeeHousing {
    /** Forestry's bee housing menu type (forestry:bee_housing). */
    public static final MenuType<ContainerBeeHousing> TYPE = IForgeMenuType.create(ContainerBeeHousing::fromNetwork);

    private final boolean hasFrames;
    private final GuiBeeHousing.Icon icon;
    /** The bee progress last streamed to the player (none yet). */
    private int beeProgress = -1;

    /** The client's menu: the housing's position, whether it has frames, then its icon, as the server wrote them. */
    public static ContainerBeeHousing fromNetwork(int containerId, Inventory playerInventory, FriendlyByteBuf data) {
        BlockEntity tile = playerInventory.f_35978_.m_9236_().m_7702_(data.m_130135_());
        return new ContainerBeeHousing(containerId, playerInventory, (BlockEntity & Container & IFilterSlotDelegate & IGuiBeeHousingDelegate) tile,
                data.readBoolean(), data.m_130066_(GuiBeeHousing.Icon.class));
    }

    public <T extends BlockEntity & Container & IFilterSlotDelegate & IGuiBeeHousingDelegate> ContainerBeeHousing(int containerId, Inventory playerInventory, T tile,
            boolean hasFrames, GuiBeeHousing.Icon icon) {
        super(containerId, TYPE, playerInventory, tile, 8, 108);
        this.hasFrames = hasFrames;
        this.icon = icon;
        m_38897_(new SlotFilteredInventory(tile, 0, 29, 39));
        m_38897_(new SlotFilteredInventory(tile, 1, 29, 65));
        for (int slot = 2; slot < tile.m_6643_(); slot++) {
            m_38897_(new SlotOutput(tile, slot, 116 + (slot - 2) % 3 * 18, 26 + (slot - 2) / 3 * 18));
        }
    }

    /** Besides the slots, the housing's GUI data goes to the player whenever its bee progress changes. */
    @Override
    public void m_38946_() {
        super.m_38946_();
        int progress = getDelegate().getBeekeepingLogic().getBeeProgressPercent();
        if (progress != beeProgress && tile instanceof IStreamableGui) {
            beeProgress = progress;
            sendPacketToListeners(new PacketGuiStream((BlockEntity & IStreamableGui) tile));
        }
    }

    public boolean hasFrames() {
        return hasFrames;
    }

    @Override
    public IGuiBeeHousingDelegate getDelegate() {
        return (IGuiBeeHousingDelegate) tile;
    }

    @Override
    public GuiBeeHousing.Icon getIcon() {
        return icon;
    }
}
