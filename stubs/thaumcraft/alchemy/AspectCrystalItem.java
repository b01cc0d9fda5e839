// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.Aspect;

/** Vis crystal item: the aspect tag is stored in the stack's "Aspect" string tag. */
public class AspectCrystalItem extends Item {
    private static AspectCrystalItem registered;

    /** The last constructed crystal item is the one create() uses. */
    public AspectCrystalItem(Item.Properties properties) {
        super(properties);
        registered = this;
    }

    public static boolean isCrystal(ItemStack stack) {
        return !stack.m_41619_() && stack.m_41720_() instanceof AspectCrystalItem;
    }

    public static Aspect crystalAspect(ItemStack stack) {
        if (!isCrystal(stack)) return null;
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.m_128441_("Aspect") ? null : Aspect.getAspect(tag.m_128461_("Aspect"));
    }

    public static ItemStack create(Aspect aspect) {
        if (registered == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(registered);
        stack.m_41784_().m_128359_("Aspect", aspect.getTag());
        return stack;
    }
}
