// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.jetbrains.annotations.Nullable;

/**
 * A player: profile, inventory (main hand = slot 0, off hand = slot 40), abilities, cooldowns,
 * stats and experience levels. Messages sent to the player are recorded (see
 * systemMessages() and clientMessages()).
 */
public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private final List<Component> systemMessages = new ArrayList<>();
    private final List<Component> clientMessages = new ArrayList<>();
    private int experienceLevel;
    /** For the host: the menu open for this player (on either side), or null. */
    @Nullable
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile profile) {
        super(null, level);
        this.profile = profile;
        // A player's UUID is its profile's, so it is the same each time the player joins.
        m_20084_(profile.getId());
    }

    /** tick: as Forge does, a PlayerTickEvent is posted before (START) and after (END) the player's own tick. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * For the host: a right click on a block, as the game's player game mode does it on either side:
     * Forge's RightClickBlock is posted and, if cancelled, its cancellation result is the answer;
     * else the block is used (unless the player sneaks with something in hand), and if that does
     * not consume the click, the held item is used on the block.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        Level level = m_9236_();
        BlockState state = level.m_8055_(hit.m_82425_());
        ItemStack stack = m_21120_(hand);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, level, hand, hit.m_82425_(), stack, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        if (!m_6144_() || m_21205_().m_41619_() && m_21206_().m_41619_()) {
            InteractionResult result = state.m_60734_().m_6227_(state, level, hit.m_82425_(), this, hand, hit);
            if (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME) return result;
        }
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(level, this, hand, stack, hit));
    }

    /** For the host: a right click in the air: the held item is used and the hand takes the stack the use gives back. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.m_19095_() != stack) m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    /**
     * For the host: a right click on an entity, as the game's player does it on either side: the
     * entity's own interaction (m_6096_) first; if that does not consume the click, the held stack's
     * use on a living entity (m_6880_), after which a used-up stack leaves the hand.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.m_6096_(this, hand);
        if (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME) return result;
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || !(entity instanceof LivingEntity living)) return InteractionResult.PASS;
        result = stack.m_41720_().m_6880_(stack, this, living, hand);
        if (result != InteractionResult.SUCCESS && result != InteractionResult.CONSUME) return InteractionResult.PASS;
        if (stack.m_41619_()) m_21008_(hand, ItemStack.f_41583_);
        return result;
    }

    /** Forge's getDigSpeed: how fast the player breaks the block, the held stack's destroy speed (m_8102_). */
    public float getDigSpeed(BlockState state, @Nullable BlockPos pos) {
        ItemStack stack = m_21205_();
        return stack.m_41720_().m_8102_(stack, state);
    }

    /** attack: a bare-handed hit of 1 damage. */
    public void m_5706_(Entity target) {
        target.m_6469_(new DamageSource(), 1.0F);
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    @Override
    protected float eyeHeight() {
        return 1.62F;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? 0 : 40);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? 0 : 40, stack);
    }

    /** getItemBySlot: HEAD is the head's armour slot (inventory slot 39), MAINHAND the main hand. */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.HEAD ? inventory.m_8020_(39) : m_21205_();
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.HEAD) inventory.m_6836_(39, stack);
        else m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    /** Creative players are the ones with the f_35937_ ability. */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    public boolean m_36326_() {
        return abilities.mayBuild;
    }

    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) {
        return abilities.mayBuild;
    }

    /** Adds to the inventory; the stack shrinks by what fitted. */
    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Drops the stack at eye height into the level; null for an empty stack. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + eyeHeight() - 0.3D, m_20189_(), stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    public void m_36246_(Stat<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /** Host-facing: how often the stat was awarded. */
    public int statValue(Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    public void m_6756_(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /** Host-facing: the player's experience level. */
    public int experienceLevel() {
        return experienceLevel;
    }

    /** closeContainer: no menu is open any more. */
    public void m_6915_() {
        containerMenu = null;
    }

    public void m_213846_(Component message) {
        systemMessages.add(message);
    }

    public void m_5661_(Component message, boolean actionBar) {
        clientMessages.add(message);
    }

    /** Host-facing: messages sent with m_213846_, oldest first. */
    public List<Component> systemMessages() {
        return systemMessages;
    }

    /** Host-facing: messages shown with m_5661_ (chat or action bar), oldest first. */
    public List<Component> clientMessages() {
        return clientMessages;
    }
}
