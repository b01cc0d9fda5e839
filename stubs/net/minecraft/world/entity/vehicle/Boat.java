// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** A boat of a wood type; it drops its item when broken. */
public abstract class Boat extends Entity {
    private Type type = Type.OAK;
    private float damage;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public abstract Item m_38369_();

    /** hurt: each hit adds ten times its amount; past 40 the boat breaks and drops its item. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (removalReason() != null) return false;
        damage += amount * 10.0F;
        if (damage > 40.0F) {
            m_38380_(source);
            m_142467_(RemovalReason.DISCARDED);
        }
        return true;
    }

    /** destroy */
    protected void m_38380_(DamageSource source) {
        m_19998_(m_38369_());
    }

    @Override
    public boolean m_6087_() {
        return removalReason() == null;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128359_("Type", type.name().toLowerCase());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Type")) {
            for (Type value : Type.values()) {
                if (value.name().equalsIgnoreCase(tag.m_128461_("Type"))) {
                    type = value;
                }
            }
        }
    }

    public enum Type {
        OAK
    }
}
