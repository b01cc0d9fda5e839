// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * A player's slots: 0-35 the main inventory (0-8 the hotbar, slot 0 the main hand), 36-39
 * armour, 40 the off hand.
 */
public class Inventory implements Container {
    public final Player f_35978_;
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.f_41583_);

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private NonNullList<ItemStack> listFor(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? armor : offhand;
    }

    private int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < 0 || slot >= 41 ? ItemStack.f_41583_ : listFor(slot).get(indexIn(slot));
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Slots past 40 throw here; the game ignores them.
        listFor(slot).set(indexIn(slot), stack);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack current = m_8020_(slot);
        if (current.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        int amount = Math.min(count, current.m_41613_());
        ItemStack removed = current.m_255036_(amount);
        current.m_41774_(amount);
        if (current.m_41619_()) {
            m_6836_(slot, ItemStack.f_41583_);
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack current = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return current;
    }

    /**
     * Empty here; the game's Inventory counts each change.
     */
    @Override
    public void m_6596_() {
    }

    /**
     * Puts the stack into the main inventory, first onto matching stacks, then into empty
     * slots; the stack shrinks by what fits. Returns whether all of it fitted.
     */
    boolean add(ItemStack stack) {
        // Main slots only, in order; the game checks the selected and off-hand slots first.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack existing = f_35974_.get(i);
                if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(existing, stack)) {
                    int amount = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                    if (amount > 0) {
                        existing.m_41769_(amount);
                        stack.m_41774_(amount);
                    }
                } else if (pass == 1 && existing.m_41619_()) {
                    int amount = Math.min(stack.m_41613_(), stack.m_41741_());
                    f_35974_.set(i, stack.m_255036_(amount));
                    stack.m_41774_(amount);
                }
            }
        }
        // True when all fitted, even for an empty stack; the game returns whether any part fitted.
        return stack.m_41619_();
    }
}
