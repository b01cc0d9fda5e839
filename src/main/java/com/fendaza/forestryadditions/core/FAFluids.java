/*
 * Declares a vegetable juice fluid through four deferred registers in the forestryadditions
 * namespace: a fluid type, a source and a flowing fluid, a bucket item and a liquid block. The
 * entries refer to each other only through RegistryObject suppliers. properties() is only called
 * inside the registration lambdas, so the circular links among type, fluids, bucket and block
 * resolve once the registers fire. register must be handed the bus before any of these objects are
 * read.
 */
package com.fendaza.forestryadditions.core;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class FAFluids {
    private static final DeferredRegister<FluidType> TYPES =
            DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "forestryadditions");
    private static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(ForgeRegistries.FLUIDS, "forestryadditions");
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "forestryadditions");
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "forestryadditions");

    public static final RegistryObject<FluidType> VEGETABLE_JUICE_TYPE = TYPES.register("vegetable_juice",
            () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("fluid.forestryadditions.vegetable_juice")
                    .density(1050)
                    .viscosity(1200)) {
                @Override
                public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
                    // On the client, the fluid reuses the vanilla water still and flowing textures
                    // and recolours them with the getTintColor constant, so it needs no texture
                    // files of its own.
                    consumer.accept(new IClientFluidTypeExtensions() {
                        @Override
                        public ResourceLocation getStillTexture() {
                            return new ResourceLocation("block/water_still");
                        }

                        @Override
                        public ResourceLocation getFlowingTexture() {
                            return new ResourceLocation("block/water_flow");
                        }

                        @Override
                        public int getTintColor() {
                            return 0xFFE6A33E;
                        }
                    });
                }
            });

    /**
     * The source and flowing fluids each call properties() and get separate Properties instances.
     * Both name the same type, fluids, bucket and block.
     */
    public static final RegistryObject<ForgeFlowingFluid.Source> VEGETABLE_JUICE =
            FLUIDS.register("vegetable_juice", () -> new ForgeFlowingFluid.Source(properties()));
    public static final RegistryObject<ForgeFlowingFluid.Flowing> FLOWING_VEGETABLE_JUICE =
            FLUIDS.register("flowing_vegetable_juice", () -> new ForgeFlowingFluid.Flowing(properties()));
    /**
     * The bucket and the block receive the VEGETABLE_JUICE RegistryObject itself, not its value.
     * Creating them therefore does not need the fluid to be registered first.
     */
    public static final RegistryObject<BucketItem> VEGETABLE_JUICE_BUCKET =
            ITEMS.register("vegetable_juice_bucket", () -> new BucketItem(VEGETABLE_JUICE,
                    new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));
    public static final RegistryObject<LiquidBlock> VEGETABLE_JUICE_BLOCK =
            BLOCKS.register("vegetable_juice", () -> new LiquidBlock(VEGETABLE_JUICE,
                    BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    private static ForgeFlowingFluid.Properties properties() {
        return new ForgeFlowingFluid.Properties(VEGETABLE_JUICE_TYPE, VEGETABLE_JUICE,
                FLOWING_VEGETABLE_JUICE).bucket(VEGETABLE_JUICE_BUCKET).block(VEGETABLE_JUICE_BLOCK);
    }

    /**
     * All four registers attach to the same bus. An entry whose register is never attached is
     * never created, and its RegistryObject then has no value for get() to return.
     */
    public static void register(IEventBus bus) {
        TYPES.register(bus);
        FLUIDS.register(bus);
        ITEMS.register(bus);
        BLOCKS.register(bus);
    }

    private FAFluids() {
    }
}
