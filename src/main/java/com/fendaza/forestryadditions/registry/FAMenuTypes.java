/*
 * Registers seven container menu types under the forestryadditions namespace. Each one is built by
 * IForgeMenuType.create from its menu class's fromNetwork factory. The entries stay unresolved
 * suppliers until register(bus) attaches MENUS to an event bus and Forge fires the menu registry
 * event.
 */
package com.fendaza.forestryadditions.registry;

import com.fendaza.forestryadditions.apiculture.gui.AlvearyFrameHousingMenu;
import com.fendaza.forestryadditions.apiculture.gui.GreenhouseControllerMenu;
import com.fendaza.forestryadditions.apiculture.gui.UpgradedBeeHouseMenu;
import com.fendaza.forestryadditions.horticulture.gui.GardenGreenhouseModuleMenu;
import com.fendaza.forestryadditions.machines.gui.AutomaticWateringMenu;
import com.fendaza.forestryadditions.machines.gui.IndustrialCentrifugeMenu;
import com.fendaza.forestryadditions.machines.gui.IndustrialSqueezerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu type registry for block entity containers.
 */
public final class FAMenuTypes {

    /**
     * Private constructor: the class only holds static registry entries and is never instantiated.
     */
    private FAMenuTypes() {}

    /**
     * Every name registered below is prefixed with this namespace, so "upgraded_bee_house" becomes
     * forestryadditions:upgraded_bee_house. Names must therefore be unique within it.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "forestryadditions");

    /**
     * The supplier runs during registration, not at class load. fromNetwork is called with the
     * window id, the player inventory and the extra buffer sent when the menu is opened.
     */
    public static final RegistryObject<MenuType<UpgradedBeeHouseMenu>> UPGRADED_BEE_HOUSE = MENUS.register("upgraded_bee_house",
            () -> IForgeMenuType.create(UpgradedBeeHouseMenu::fromNetwork));
    public static final RegistryObject<MenuType<AlvearyFrameHousingMenu>> ALVEARY_FRAME_HOUSING = MENUS.register("alveary_frame_housing",
            () -> IForgeMenuType.create(AlvearyFrameHousingMenu::fromNetwork));
    public static final RegistryObject<MenuType<GreenhouseControllerMenu>> GREENHOUSE_CONTROLLER = MENUS.register("greenhouse_controller",
            () -> IForgeMenuType.create(GreenhouseControllerMenu::fromNetwork));
    public static final RegistryObject<MenuType<GardenGreenhouseModuleMenu>> GARDEN_GREENHOUSE_MODULE = MENUS.register("garden_greenhouse_module",
            () -> IForgeMenuType.create(GardenGreenhouseModuleMenu::fromNetwork));
    public static final RegistryObject<MenuType<AutomaticWateringMenu>> AUTOMATIC_WATERING = MENUS.register("automatic_watering",
            () -> IForgeMenuType.create(AutomaticWateringMenu::fromNetwork));
    public static final RegistryObject<MenuType<IndustrialCentrifugeMenu>> INDUSTRIAL_CENTRIFUGE = MENUS.register("industrial_centrifuge",
            () -> IForgeMenuType.create(IndustrialCentrifugeMenu::fromNetwork));
    public static final RegistryObject<MenuType<IndustrialSqueezerMenu>> INDUSTRIAL_SQUEEZER = MENUS.register("industrial_squeezer",
            () -> IForgeMenuType.create(IndustrialSqueezerMenu::fromNetwork));

    /**
     * Call this once with the mod event bus. Without it, none of these menu types are registered
     * and their RegistryObjects stay empty.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
