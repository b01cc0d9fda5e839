// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.inventory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** A named list of item slots. */
public class InventoryAdapter implements IInventoryAdapter {
    private final ItemStack[] items;
    private final String name;

    public InventoryAdapter(int size, String name) {
        this.items = new ItemStack[size];
        this.name = name;
        java.util.Arrays.fill(items, ItemStack.f_41583_);
    }

    public String getName() {
        return name;
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = items[slot];
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack removed = stack.m_41777_();
        int taken = Math.min(count, stack.m_41613_());
        removed.m_41764_(taken);
        stack.m_41774_(taken);
        if (stack.m_41619_()) {
            items[slot] = ItemStack.f_41583_;
        }
        m_6596_();
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = items[slot];
        items[slot] = ItemStack.f_41583_;
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
        m_6596_();
    }

    @Override
    public void m_6596_() {
    }

    public int m_6893_() {
        return 64;
    }

    public boolean m_7013_(int slotIndex, ItemStack stack) {
        return canSlotAccept(slotIndex, stack);
    }

    @Override
    public boolean canSlotAccept(int slotIndex, ItemStack stack) {
        return true;
    }

    /** Writes the non-empty slots to the tag under "Items" and returns it. */
    public CompoundTag write(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) {
            if (!items[i].m_41619_()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128405_("Slot", i);
                items[i].m_41739_(entry);
                list.add(entry);
            }
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    public void read(CompoundTag tag) {
        java.util.Arrays.fill(items, ItemStack.f_41583_);
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128451_("Slot");
            if (slot >= 0 && slot < items.length) {
                items[slot] = ItemStack.m_41712_(entry);
            }
        }
    }
}
