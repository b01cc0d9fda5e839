// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class ItemTooltipUtil {
    private ItemTooltipUtil() {
    }

    /** Adds the item's description line: translation key item.NAMESPACE.PATH.description. */
    public static void addInformation(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        if (id != null) {
            tooltip.add(Component.m_237115_("item." + id.toString().replace(':', '.') + ".description").m_130940_(ChatFormatting.GRAY));
        }
    }
}
