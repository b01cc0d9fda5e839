// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private final Item craftingRemainingItem;
    @Nullable
    private final FoodProperties foodProperties;
    private final boolean fireResistant;
    @Nullable
    private Object renderProperties;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.foodProperties = properties.foodProperties;
        this.fireResistant = properties.fireResistant;
        initClient();
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    int maxStackSize() {
        return maxStackSize;
    }

    int maxDamage() {
        return maxDamage;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        return InteractionResultHolder.m_19098_(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        return false;
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    /** Glint: an item glints when its stack carries enchantments. */
    public boolean m_5812_(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128441_("Enchantments");
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5671_(stack));
    }

    /** Translation key "item.namespace.path" from the item's registry id. */
    public String m_5671_(ItemStack stack) {
        var key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? "item.unregistered" : "item." + key.m_135827_() + "." + key.m_135815_();
    }

    /** Durability bar shown while the stack is damaged. */
    public boolean m_142522_(ItemStack stack) {
        return stack.m_41773_() > 0;
    }

    public int m_142158_(ItemStack stack) {
        int max = stack.m_41776_();
        return max <= 0 ? 0 : Math.round(13.0F - stack.m_41773_() * 13.0F / max);
    }

    public int m_142159_(ItemStack stack) {
        int max = stack.m_41776_();
        float fraction = max <= 0 ? 0.0F : Math.max(0.0F, (max - (float) stack.m_41773_()) / max);
        int green = Math.round(fraction * 255.0F);
        int red = 255 - green;
        return (red << 16) | (green << 8);
    }

    /** Forge: per-stack food values; defaults to the item's food properties. */
    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) {
        return foodProperties;
    }

    /** Forge: client render hooks; nothing to register without a client. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** As Forge's item does when it is made: on the client, the render hooks initializeClient gives are kept, once. */
    private void initClient() {
        if (FMLEnvironment.dist == Dist.CLIENT) initializeClient(properties -> renderProperties = properties);
    }

    /** Forge: the render hooks kept from initializeClient, or null (read through IClientItemExtensions.of). */
    @Nullable
    public Object getRenderPropertiesInternal() {
        return renderProperties;
    }

    /** Forge: enchanting-table filter; by default every enchantment is allowed. */
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return true;
    }

    /**
     * Steps along the player's view for 5 blocks and returns the first block that is not air or
     * holds a fluid the mode stops at (ANY: any fluid, SOURCE_ONLY: a source); a miss at the end
     * of the reach otherwise.
     */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluidMode) {
        Vec3 eye = player.m_146892_();
        Vec3 view = player.m_20252_(1.0F);
        BlockPos previous = blockAt(eye);
        for (double d = 0.0D; d <= 5.0D; d += 0.05D) {
            Vec3 point = eye.m_82520_(view.f_82479_ * d, view.f_82480_ * d, view.f_82481_ * d);
            BlockPos pos = blockAt(point);
            boolean solid = !level.m_8055_(pos).m_60795_();
            boolean fluid = fluidMode == ClipContext.Fluid.ANY ? !level.m_6425_(pos).m_76178_()
                    : fluidMode == ClipContext.Fluid.SOURCE_ONLY && level.m_6425_(pos).m_76170_();
            if (solid || fluid) {
                return new BlockHitResult(point, enteredFace(previous, pos, view), pos, false);
            }
            previous = pos;
        }
        Vec3 end = eye.m_82520_(view.f_82479_ * 5.0D, view.f_82480_ * 5.0D, view.f_82481_ * 5.0D);
        return BlockHitResult.m_82426_(end, enteredFace(previous, blockAt(end), view), blockAt(end));
    }

    private static BlockPos blockAt(Vec3 point) {
        return new BlockPos((int) Math.floor(point.f_82479_), (int) Math.floor(point.f_82480_), (int) Math.floor(point.f_82481_));
    }

    /** The face of pos the ray came through, judged from the block it came from. */
    private static Direction enteredFace(BlockPos from, BlockPos pos, Vec3 view) {
        if (from.m_123342_() != pos.m_123342_()) return from.m_123342_() > pos.m_123342_() ? Direction.UP : Direction.DOWN;
        if (from.m_123341_() != pos.m_123341_()) return from.m_123341_() > pos.m_123341_() ? Direction.EAST : Direction.WEST;
        if (from.m_123343_() != pos.m_123343_()) return from.m_123343_() > pos.m_123343_() ? Direction.SOUTH : Direction.NORTH;
        return view.f_82480_ < 0 ? Direction.UP : Direction.DOWN;
    }

    @Override
    public String toString() {
        var key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? super.toString() : key.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        @Nullable
        Item craftingRemainingItem;
        @Nullable
        FoodProperties foodProperties;
        boolean fireResistant;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Durability: also limits the stack to one item. */
        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties m_41489_(FoodProperties food) {
            this.foodProperties = food;
            return this;
        }

        public Properties m_41495_(Item remainder) {
            this.craftingRemainingItem = remainder;
            return this;
        }

        public Properties m_41486_() {
            this.fireResistant = true;
            return this;
        }
    }
}
