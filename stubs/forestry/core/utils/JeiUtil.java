// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.genetics.capability.IIndividualHandlerItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class JeiUtil {
    private static final int LINE_HEIGHT = 9;

    private JeiUtil() {
    }

    /** Draws the text wrapped to 70 px, each line centered on x, starting at y. */
    public static void drawCenteredMulti(GuiGraphics graphics, Component text, float x, float y, int color) {
        Font font = Minecraft.m_91087_().f_91062_;
        List<Component> lines = font.m_92923_(text, 70);
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            graphics.m_280614_(font, line, Math.round(x - font.m_92852_(line) / 2.0F), Math.round(y + i * LINE_HEIGHT), color, false);
        }
    }

    public static void drawCenteredMulti(GuiGraphics graphics, Component text, int x, int y, int color) {
        drawCenteredMulti(graphics, text, (float) x, (float) y, color);
    }

    /** The chance as a percentage with at most two decimals, e.g. 0.125 gives "12.5". */
    public static String formatPercentage(float chance) {
        return new BigDecimal(chance * 100.0F).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Every life stage item of the type gets the species of its individual as subtype. */
    public static <S extends ISpecies<?>> void registerItemSubtypes(ISubtypeRegistration registry, IRegistryChromosome<S> speciesChromosome, ISpeciesType<S, ?> type) {
        for (ILifeStage stage : type.getLifeStages()) {
            registry.registerSubtypeInterpreter(VanillaTypes.ITEM_STACK, stage.getItemForm(), (stack, context) -> {
                IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
                return individual == null ? "" : individual.getGenome().getActiveAllele(speciesChromosome).alleleId().toString();
            });
        }
    }
}
