/*
 * A boat entity that carries a wood id string and a fireproof flag as synched entity data. Both
 * values are written and read under the WoodId and Fireproof tag keys. m_8097_ seeds the defaults
 * "seiba" and false, and the setters overwrite them. m_38369_ turns the current id into one of
 * thirteen boat items from FARegistries.
 */
package com.fendaza.forestryadditions.entity;

import com.fendaza.forestryadditions.core.FARegistries;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class FAWoodBoat extends Boat {
    /**
     * Both keys are declared against this class, so they are separate from the identically named
     * keys FAWoodChestBoat declares.
     */
    private static final EntityDataAccessor<String> WOOD_ID =
            SynchedEntityData.m_135353_(FAWoodBoat.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> FIREPROOF =
            SynchedEntityData.m_135353_(FAWoodBoat.class, EntityDataSerializers.f_135035_);

    public FAWoodBoat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public String getWoodId() {
        return this.f_19804_.m_135370_(WOOD_ID);
    }

    public void setWoodId(String woodId) {
        this.f_19804_.m_135381_(WOOD_ID, woodId);
    }

    public boolean isFireproofWood() {
        return this.f_19804_.m_135370_(FIREPROOF);
    }

    public void setFireproofWood(boolean fireproof) {
        this.f_19804_.m_135381_(FIREPROOF, fireproof);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(WOOD_ID, "seiba");
        this.f_19804_.m_135372_(FIREPROOF, false);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("WoodId", getWoodId());
        tag.m_128379_("Fireproof", isFireproofWood());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The wood id is only replaced when the m_128441_ check for WoodId passes; otherwise the
        // id the entity already holds is kept. Fireproof is set from the tag either way.
        if (tag.m_128441_("WoodId")) setWoodId(tag.m_128461_("WoodId"));
        setFireproofWood(tag.m_128471_("Fireproof"));
    }

    @Override
    public Item m_38369_() {
        // Only the twelve listed ids have their own item. Any other string, including "seiba",
        // falls to the default, so an unknown id still yields the seiba boat item. A Java switch
        // on a null String throws NullPointerException.
        return switch (getWoodId()) {
            case "dragon_tree" -> FARegistries.DRAGON_TREE_BOAT_ITEM.get();
            case "angel_oak" -> FARegistries.ANGEL_OAK_BOAT_ITEM.get();
            case "eucalyptus" -> FARegistries.EUCALYPTUS_BOAT_ITEM.get();
            case "aspen" -> FARegistries.ASPEN_BOAT_ITEM.get();
            case "magnolia" -> FARegistries.MAGNOLIA_BOAT_ITEM.get();
            case "swamp_cypress" -> FARegistries.SWAMP_CYPRESS_BOAT_ITEM.get();
            case "podocarpus" -> FARegistries.PODOCARPUS_BOAT_ITEM.get();
            case "dracophyllum" -> FARegistries.DRACOPHYLLUM_BOAT_ITEM.get();
            case "mango" -> FARegistries.MANGO_BOAT_ITEM.get();
            case "quince" -> FARegistries.QUINCE_BOAT_ITEM.get();
            case "peach" -> FARegistries.PEACH_BOAT_ITEM.get();
            case "love_tree" -> FARegistries.LOVE_TREE_BOAT_ITEM.get();
            default -> FARegistries.SEIBA_BOAT_ITEM.get();
        };
    }
}
