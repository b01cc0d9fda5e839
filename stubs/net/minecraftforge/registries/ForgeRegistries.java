// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

/** The registries by their vanilla names; DeferredRegister.create(Registries.X, ...) finds the same ones. */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.named("minecraft:block");
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.named("minecraft:item");
    /**
     * Forge exposes this one as a Supplier of the registry, filled once its own registry is
     * created; this stub gives the registry itself.
     */
    public static final IForgeRegistry<FluidType> FLUID_TYPES = ForgeRegistry.named("forge:fluid_type");
    public static final IForgeRegistry<Fluid> FLUIDS = ForgeRegistry.named("minecraft:fluid");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.named("minecraft:block_entity_type");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.named("minecraft:entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.named("minecraft:menu");
    public static final IForgeRegistry<Feature<?>> FEATURES = ForgeRegistry.named("minecraft:worldgen/feature");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = ForgeRegistry.named("minecraft:recipe_serializer");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = ForgeRegistry.named("minecraft:recipe_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.named("minecraft:mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.named("minecraft:sound_event");

    /**
     * Forge's Keys holds a key for each registry; this stub has only FLUID_TYPES.
     */
    public static class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES =
                ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
    }
}
