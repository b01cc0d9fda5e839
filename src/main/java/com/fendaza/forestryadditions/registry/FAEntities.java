/*
 * Registers the mod's two boat entity types, a plain wood boat and a chest boat, in a
 * DeferredRegister under the forestryadditions namespace. Both builders run the same chain of
 * settings with identical arguments and differ only in the entity factory and the id string.
 */
package com.fendaza.forestryadditions.registry;

import com.fendaza.forestryadditions.entity.FAWoodBoat;
import com.fendaza.forestryadditions.entity.FAWoodChestBoat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class FAEntities {
    private FAEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "forestryadditions");

    /**
     * The string passed last in the chain matches the registry id wood_boat, just as the chest
     * boat's repeats wood_chest_boat.
     */
    public static final RegistryObject<EntityType<FAWoodBoat>> WOOD_BOAT =
            ENTITY_TYPES.register("wood_boat", () -> EntityType.Builder
                    .<FAWoodBoat>m_20704_(FAWoodBoat::new, MobCategory.MISC)
                    .m_20699_(1.375F, 0.5625F)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("wood_boat"));

    public static final RegistryObject<EntityType<FAWoodChestBoat>> WOOD_CHEST_BOAT =
            ENTITY_TYPES.register("wood_chest_boat", () -> EntityType.Builder
                    .<FAWoodChestBoat>m_20704_(FAWoodChestBoat::new, MobCategory.MISC)
                    .m_20699_(1.375F, 0.5625F)
                    .m_20702_(10)
                    .m_20717_(3)
                    .m_20712_("wood_chest_boat"));

    /**
     * Attach during mod construction; until then get() on WOOD_BOAT or WOOD_CHEST_BOAT has nothing
     * to return.
     */
    public static void register(IEventBus bus) {
        ENTITY_TYPES.register(bus);
    }
}
