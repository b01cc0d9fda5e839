/*
 * Computes the juice yield of a cucumber, tomato or garden-crop stack from a base amount per crop,
 * a cultivar rank between 0 and 1, and the growth-speed gene. Empty stacks, other items and
 * garden-crop families outside the switch yield 0.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.horticulture.crops.CucumberIndividual;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropCultivar;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropData;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropIndividual;
import com.fendaza.forestryadditions.horticulture.crops.TomatoData;
import com.fendaza.forestryadditions.horticulture.crops.TomatoIndividual;
import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class ProduceJuice {
    private ProduceJuice() {
    }

    public static int vegetableAmount(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        if (stack.m_150930_(FARegistries.CUCUMBER.get())) {
            CucumberIndividual crop = CucumberData.individual(stack);
            // With no individual the speed defaults to 100, which adds no gene bonus.
            int speed = crop == null ? 100 : crop.getGenome().getActiveValue(VegetableGenetics.GROWTH_SPEED);
            // Dividing the ordinal by 4 spreads ordinals 0 to 4 over ranks 0 to 1; higher ordinals
            // are clamped to 1 inside amount.
            return amount(15, 25, CucumberData.cultivar(stack).ordinal() / 4.0F, speed);
        }
        if (stack.m_150930_(FARegistries.TOMATO.get())) {
            TomatoIndividual crop = TomatoData.individual(stack);
            int speed = crop == null ? 100 : crop.getGenome().getActiveValue(VegetableGenetics.GROWTH_SPEED);
            return amount(30, 25, TomatoData.cultivar(stack).ordinal() / 4.0F, speed);
        }
        if (stack.m_150930_(FARegistries.GARDEN_CROP.get())) {
            GardenCropCultivar cultivar = GardenCropData.cultivar(stack);
            GardenCropIndividual crop = GardenCropData.individual(stack);
            int speed = crop == null ? 100 : crop.getGenome().getActiveValue(VegetableGenetics.GROWTH_SPEED);
            return switch (cultivar.family()) {
                // Carrot and pepper ranks count from their family's first listed cultivar, in
                // steps of 0.5, so the third one in order reaches rank 1.
                case CARROT -> amount(10, 25, (cultivar.ordinal() - GardenCropCultivar.CARROT_NANTES.ordinal()) / 2.0F, speed);
                case PEA -> amount(10, 25, cultivar == GardenCropCultivar.PEA_PREMIUM ? 1.0F : 0.0F, speed);
                case PEPPER -> amount(8, 35, (cultivar.ordinal() - GardenCropCultivar.PEPPER_RAMS_HORN.ordinal()) / 2.0F, speed);
                case PUMPKIN -> amount(20, 25, 0.0F, speed);
                default -> 0;
            };
        }
        return 0;
    }

    /**
     * Speed maps to a gene bonus from 0 to 1 over 100 to 125, and anything below 100 adds nothing,
     * so the yield never drops below base. The rank and gene average is then scaled by maxBonus
     * percent. Example: a tomato at ordinal 2 (rank 0.5) with speed 125 gives floor(30 * (1 + 0.25
     * * 1.5 / 2)) = floor(35.625) = 35.
     */
    private static int amount(int base, int maxBonus, float rank, int speed) {
        float gene = Mth.m_14036_((speed - 100) / 25.0F, 0.0F, 1.0F);
        return (int) Math.floor(base * (1.0F + (maxBonus / 100.0F) * (Mth.m_14036_(rank, 0.0F, 1.0F) + gene) / 2.0F));
    }
}
