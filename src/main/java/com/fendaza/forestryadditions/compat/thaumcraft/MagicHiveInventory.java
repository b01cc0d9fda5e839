/*
 * Provides the fourteen slots of the magic hive: slot 0 for the queen or princess, slot 1 for the
 * drone, slots 2–10 for output and slots 11–13 for frames. Setting, decreasing and removing a
 * stack all call m_6596_, which also runs the owner's callback. Products enter the output range
 * only through InventoryUtil.tryAddStack, and automation may extract only from that range.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.genetics.ILifeStage;
import forestry.core.inventory.InventoryAdapterRestricted;
import forestry.core.utils.InventoryUtil;
import forestry.core.utils.SpeciesUtil;

import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public final class MagicHiveInventory extends InventoryAdapterRestricted implements IBeeHousingInventory {
    public static final int QUEEN = 0;
    public static final int DRONE = 1;
    public static final int OUTPUT_START = 2;
    public static final int OUTPUT_COUNT = 9;
    public static final int FRAME_START = 11;
    public static final int FRAME_COUNT = 3;
    /**
     * 11 + 3 gives 14 slots in total.
     */
    public static final int SIZE = FRAME_START + FRAME_COUNT;
    /**
     * May be null, so m_6596_ checks it before running it.
     */
    private final Runnable changed;

    public MagicHiveInventory(Runnable changed) {
        super(SIZE, "MagicHive");
        this.changed = changed;
    }

    @Override public void m_6596_() { super.m_6596_(); if (changed != null) changed.run(); }
    /**
     * An empty stack is accepted anywhere. Output slots reject every non-empty stack, so products
     * arrive only through addProduct; frame slots take IHiveFrame items only.
     */
    public boolean canSlotAccept(int slot, ItemStack stack) {
        if (stack.m_41619_()) return true;
        ILifeStage stage = ((IBeeSpeciesType) SpeciesUtil.BEE_TYPE.get()).getLifeStage(stack);
        if (slot == QUEEN) return stage == BeeLifeStage.QUEEN || stage == BeeLifeStage.PRINCESS;
        if (slot == DRONE) return stage == BeeLifeStage.DRONE;
        return slot >= FRAME_START && slot < SIZE && stack.m_41720_() instanceof IHiveFrame;
    }
    /**
     * Non-empty stacks in frame slots pass through m_255036_(1) before they are stored, and every
     * set marks the inventory changed, even for an empty stack.
     */
    @Override public void m_6836_(int slot, ItemStack stack) { super.m_6836_(slot, slot >= FRAME_START && !stack.m_41619_() ? stack.m_255036_(1) : stack); m_6596_(); }
    /**
     * Marks the inventory changed only when something was actually removed.
     */
    @Override public ItemStack m_7407_(int slot, int count) { ItemStack removed = super.m_7407_(slot, count); if (!removed.m_41619_()) m_6596_(); return removed; }
    @Override public ItemStack m_8016_(int slot) { ItemStack removed = super.m_8016_(slot); if (!removed.m_41619_()) m_6596_(); return removed; }
    /**
     * Every slot is exposed on every side, and canSlotAccept and m_7157_ decide what may move.
     */
    public int[] m_7071_(Direction side) { return IntStream.range(0, SIZE).toArray(); }
    /**
     * Extraction is limited to slots 2–10, so for example slot 11 returns false.
     */
    public boolean m_7157_(int slot, ItemStack stack, Direction side) { return slot >= OUTPUT_START && slot < OUTPUT_START + OUTPUT_COUNT; }

    @Override public ItemStack getQueen() { return m_8020_(QUEEN); }
    public ItemStack getDrone() { return m_8020_(DRONE); }
    public void setQueen(ItemStack stack) { m_6836_(QUEEN, stack); }
    public void setDrone(ItemStack stack) { m_6836_(DRONE, stack); }
    public boolean addProduct(ItemStack stack, boolean all) {
        // A copy goes to tryAddStack, so the caller's stack is never changed; an empty product
        // counts as added.
        return stack.m_41619_() || InventoryUtil.tryAddStack(this, stack.m_41777_(), OUTPUT_START, OUTPUT_COUNT, all, true);
    }
    /**
     * Makes the same call as addProduct, with all fixed to true and the final flag false instead
     * of true.
     */
    public boolean canAddProduct(ItemStack stack) { return stack.m_41619_() || InventoryUtil.tryAddStack(this, stack.m_41777_(), OUTPUT_START, OUTPUT_COUNT, true, false); }
}
