/*
 * Hooks the mod into Forestry's plugin callbacks and hands each registration object to the mod's
 * own registrars: bees, trees and fruit, genetics and taxonomy, pollen types, and client setup.
 * Magic bee species and their taxonomy are added only when a mod with the id thaumcraft is loaded.
 * Both callbacks use the same check, so the two stay in step.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.compat.thaumcraft.BasicMagicBeeSpecies;
import com.fendaza.forestryadditions.compat.thaumcraft.MagicBeeSpecies;
import com.fendaza.forestryadditions.core.FAClientRegistration;
import com.fendaza.forestryadditions.horticulture.FlowerGenetics;
import com.fendaza.forestryadditions.horticulture.FlowerPollenType;
import com.fendaza.forestryadditions.horticulture.berries.BerryGenetics;
import com.fendaza.forestryadditions.horticulture.berries.BerryPollenType;
import com.fendaza.forestryadditions.horticulture.crops.CucumberGenetics;
import com.fendaza.forestryadditions.horticulture.crops.CucumberPollenType;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropGenetics;
import com.fendaza.forestryadditions.horticulture.crops.GardenCropPollenType;
import com.fendaza.forestryadditions.horticulture.crops.TomatoGenetics;
import com.fendaza.forestryadditions.horticulture.crops.TomatoPollenType;
import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;

import forestry.api.client.plugin.IClientRegistration;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IArboricultureRegistration;
import forestry.api.plugin.IForestryPlugin;
import forestry.api.plugin.IGeneticRegistration;
import forestry.api.plugin.IPollenRegistration;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public class ForestryAdditionsPlugin implements IForestryPlugin {
    @Override
    public ResourceLocation id() {
        // The plugin is identified under the forestryadditions namespace.
        return new ResourceLocation("forestryadditions", "main");
    }

    @Override
    public void registerApiculture(IApicultureRegistration apiculture) {
        GeneticsRegistration.register(apiculture);

        // The mod check is made through ModList each time this callback runs, so the extra species
        // depend on which mods are loaded at that point.
        if (ModList.get().isLoaded("thaumcraft")) {
            BasicMagicBeeSpecies.register(apiculture);
            MagicBeeSpecies.register(apiculture);
        }
    }

    @Override
    public void registerArboriculture(IArboricultureRegistration arboriculture) {
        FAFruitRegistration.register(arboriculture);
        TreeGeneticsRegistration.registerTrees(arboriculture);
    }

    @Override
    public void registerGenetics(IGeneticRegistration genetics) {
        FATreeTaxonomy.register(genetics);

        // This guard matches the one in registerApiculture, so the magic bees have taxonomy
        // exactly when their species are registered.
        if (ModList.get().isLoaded("thaumcraft")) {
            MagicBeeSpecies.registerTaxonomy(genetics);
        }

        // The horticulture genetics are registered after the tree taxonomy and any magic bee
        // taxonomy.
        FlowerGenetics.register(genetics);
        VegetableGenetics.register(genetics);
        CucumberGenetics.register(genetics);
        TomatoGenetics.register(genetics);
        GardenCropGenetics.register(genetics);
        BerryGenetics.register(genetics);
    }

    @Override
    public void registerPollen(IPollenRegistration pollen) {
        // Five pollen types are registered, each through its shared INSTANCE.
        pollen.registerPollenType(FlowerPollenType.INSTANCE);
        pollen.registerPollenType(BerryPollenType.INSTANCE);
        pollen.registerPollenType(CucumberPollenType.INSTANCE);
        pollen.registerPollenType(TomatoPollenType.INSTANCE);
        pollen.registerPollenType(GardenCropPollenType.INSTANCE);
    }

    @Override
    public void registerClient(Consumer<Consumer<IClientRegistration>> registrar) {
        // The registrar receives a new FAClientRegistration, which acts as the consumer that is
        // given the IClientRegistration.
        registrar.accept(new FAClientRegistration());
    }
}
