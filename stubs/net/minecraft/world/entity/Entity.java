// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

/**
 * Something in a level with a position, a facing (yaw and pitch), a box sized by its type and
 * synced data. Nothing moves by itself; the server level ticks it once a game tick.
 */
public abstract class Entity {
    @Nullable
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    @Nullable
    private RemovalReason removalReason;

    protected Entity(@Nullable EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /** For the host (save): the entity's tag with its type id, as a chunk keeps it; false (nothing saved) when removed or of no registered type. */
    public boolean save(CompoundTag tag) {
        ResourceLocation id = type == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (removalReason != null || id == null) return false;
        tag.m_128359_("id", id.toString());
        saveWithoutId(tag);
        return true;
    }

    /** For the host (saveWithoutId): position, facing and UUID, then the entity's own data (m_7380_). */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        for (double value : new double[] { x, y, z }) pos.add(DoubleTag.m_128500_(value));
        tag.m_128365_("Pos", pos);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    /** For the host (load): what saveWithoutId wrote, then the entity's own data (m_7378_). */
    public void load(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE);
        ListTag rotation = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        m_6034_(number(pos, 0), number(pos, 1), number(pos, 2));
        yRot = (float) number(rotation, 0);
        xRot = (float) number(rotation, 1);
        uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    private static double number(ListTag list, int index) {
        return ((NumericTag) list.get(index)).m_7061_().doubleValue();
    }

    /** tick: a plain entity does nothing. */
    public void m_8119_() {
    }

    /** getType (null for an entity the stand-ins make without one) */
    @Nullable
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /** setUUID */
    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** Host-facing: sets the pitch (positive looks down). */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    protected float width() {
        return type == null ? 0.6F : type.width();
    }

    protected float height() {
        return type == null ? 1.8F : type.height();
    }

    protected float eyeHeight() {
        return height() * 0.85F;
    }

    public AABB m_20191_() {
        double half = width() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + height(), z + half);
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight(), z);
    }

    /** Unit vector of the facing. */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 point) {
        return m_20275_(point.f_82479_, point.f_82480_, point.f_82481_);
    }

    public float m_6143_() {
        return 0.0F;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** Host-facing: sneaking on or off. */
    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** interact: a right click on a plain entity does nothing. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** spawnAtLocation: drops one of the item where the entity is. */
    public ItemEntity m_19998_(ItemLike item) {
        ItemEntity entity = new ItemEntity(level, x, y, z, new ItemStack(item));
        level.m_7967_(entity);
        return entity;
    }

    public void m_142467_(RemovalReason reason) {
        this.removalReason = reason;
    }

    /** Host-facing: why the entity was removed, or null while it is still in the level. */
    @Nullable
    public RemovalReason removalReason() {
        return removalReason;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
