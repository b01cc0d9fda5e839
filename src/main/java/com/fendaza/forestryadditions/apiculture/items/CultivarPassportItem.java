/*
 * Records a Forestry individual onto this passport item and shows the recorded data in its
 * tooltip. m_7203_ takes the specimen from the hand that does not hold the passport and reads it
 * through IIndividualHandlerItem. When both config switches are on and f_46443_ is false, it
 * passes the passport and specimen to PassportData.capture. The tooltip and m_5812_ read the stack
 * back through PassportData, using the Generation and Stable keys and the gene list.
 */
package com.fendaza.forestryadditions.apiculture.items;

import com.fendaza.forestryadditions.apiculture.PassportData;
import com.fendaza.forestryadditions.core.FAConfig;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class CultivarPassportItem extends Item {
    public CultivarPassportItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack passport = player.m_21120_(hand);
        // The specimen always comes from the opposite hand, so the passport works from either
        // hand: a main-hand passport reads the off hand, and an off-hand passport reads the main
        // hand.
        InteractionHand specimenHand = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        IIndividual specimen = IIndividualHandlerItem.getIndividual(player.m_21120_(specimenHand));

        // If either switch is off, the item does nothing and sends no message, because this check
        // runs before the specimen check.
        if (!FAConfig.POST_STORM_BREEDING_ENABLED.get() || !FAConfig.CULTIVAR_PASSPORT_ENABLED.get()) {
            return InteractionResultHolder.m_19100_(passport);
        }

        // Null covers an empty other hand and any stack the Forestry individual handler does not
        // recognise.
        if (specimen == null) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.forestryadditions.passport.need_specimen").m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.m_19100_(passport);
        }

        // The capture and the message run only when f_46443_ is false, so only one side writes the
        // stack. f_46443_ is still passed into the result so both sides report the same outcome.
        if (!level.f_46443_) {
            PassportData.capture(passport, specimen);
            player.m_5661_(Component.m_237110_(
                    "message.forestryadditions.passport.recorded",
                    specimen.getSpecies().getDisplayName()
            ).m_130940_(ChatFormatting.GREEN), true);
        }

        return InteractionResultHolder.m_19092_(passport, level.f_46443_);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // A filled passport always returns true. An empty one defers to the superclass.
        return PassportData.isFilled(stack) || super.m_5812_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // An empty passport shows only the two hint lines and none of the recorded data.
        if (!PassportData.isFilled(stack)) {
            tooltip.add(Component.m_237115_("item.forestryadditions.cultivar_passport.empty").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237115_("item.forestryadditions.cultivar_passport.usage").m_130940_(ChatFormatting.DARK_GRAY));
            return;
        }

        CompoundTag data = PassportData.get(stack);
        tooltip.add(Component.m_237110_("passport.forestryadditions.line", PassportData.getLineName(stack)).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237110_(
                "passport.forestryadditions.generation",
                data.m_128451_("Generation")
        ).m_130940_(ChatFormatting.GRAY));

        boolean stable = data.m_128471_("Stable");
        // The text key and the colour follow the same flag: green when stable, yellow otherwise.
        tooltip.add(Component.m_237115_(stable
                ? "passport.forestryadditions.stable"
                : "passport.forestryadditions.unstable").m_130940_(stable ? ChatFormatting.GREEN : ChatFormatting.YELLOW));

        ListTag genes = PassportData.getGenes(data);
        // Each gene gets its own line: two spaces of indent, the gene name, a dark-grey ": ", then
        // the value. The aqua style is set on the outer line.
        for (int index = 0; index < genes.size(); index++) {
            CompoundTag gene = genes.m_128728_(index);
            tooltip.add(Component.m_237113_("  ")
                    .m_7220_(PassportData.getGeneName(gene))
                    .m_7220_(Component.m_237113_(": ").m_130940_(ChatFormatting.DARK_GRAY))
                    .m_7220_(PassportData.getGeneValue(gene))
                    .m_130940_(ChatFormatting.AQUA));
        }
    }
}
