package com.fendaza.forestryadditions.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;
import java.util.UUID;

import com.fendaza.forestryadditions.apiculture.BreederMarkerBlockEntity;
import com.fendaza.forestryadditions.apiculture.PassportData;
import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.VisCrystalCropBlock;
import com.fendaza.forestryadditions.compat.thaumcraft.VisCrystalCropBlockEntity;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.entity.FAWoodBoat;
import com.fendaza.forestryadditions.entity.FAWoodChestBoat;
import com.fendaza.forestryadditions.horticulture.crops.CucumberCultivar;
import com.fendaza.forestryadditions.horticulture.crops.CucumberData;
import com.fendaza.forestryadditions.items.IndustrialMachineBlockItem;
import com.fendaza.forestryadditions.registry.CustomBlocks;
import com.fendaza.forestryadditions.registry.FAEntities;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import forestry.api.genetics.IIndividual;
import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ChestBoatModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import thaumcraft.alchemy.AspectCrystalItem;
import thaumcraft.api.aspects.Aspect;

/** Job 43: the machine block and item renderers, sign, boat, breeder marker and vis crystal renderers. */
class RenderersTest {
    private static final BlockPos POS = new BlockPos(4, 64, 4);
    /** A 16x4x16 slab or 12x16x6 tank: 6 faces of 4 vertices. */
    private static final int CUBE = 24;

    private final Minecraft minecraft = Minecraft.m_91087_();

    private static RenderType cutout(String texture) {
        return RenderType.m_110452_(new ResourceLocation("forestryadditions", "textures/block/" + texture + ".png"));
    }

    @SuppressWarnings("unchecked")
    private <E extends BlockEntity> MultiBufferSource.BufferSource render(E blockEntity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BlockEntityRenderer<E> renderer = minecraft.m_167982_().getRenderer(blockEntity);
        renderer.m_6922_(blockEntity, 0F, new PoseStack(), buffers, 0xF000F0, 0);
        return buffers;
    }

    private static ClientLevel level() {
        return new ClientLevel(new ServerLevel().m_204166_(POS));
    }

    @Test
    void machinesSignsBoatsAndCrystalsRender() {
        ExampleHost host = ExampleHost.boot();
        ClientLevel level = level();
        level.m_7731_(POS, CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_49966_(), 3);
        MultiBufferSource.BufferSource machine = render(level.m_7702_(POS));
        assertEquals(2 * CUBE, machine.getPendingVertices(cutout("industrial_centrifuge_base")));
        assertEquals(CUBE, machine.getPendingVertices(cutout("industrial_centrifuge_tank_resource_empty")));
        assertEquals(CUBE, machine.getPendingVertices(cutout("industrial_centrifuge_tank_product_empty")));

        // The squeezer item is drawn through its block entity renderer, with the squeezer's textures.
        BlockEntityWithoutLevelRenderer[] itemRenderer = new BlockEntityWithoutLevelRenderer[1];
        ((IndustrialMachineBlockItem) FARegistries.INDUSTRIAL_SQUEEZER_ITEM.get())
                .initializeClient(extensions -> itemRenderer[0] = extensions.getCustomRenderer());
        MultiBufferSource.BufferSource item = new MultiBufferSource.BufferSource();
        itemRenderer[0].m_108829_(new ItemStack(FARegistries.INDUSTRIAL_SQUEEZER_ITEM.get()), ItemDisplayContext.GROUND, new PoseStack(), item, 0xF000F0, 0);
        assertEquals(2 * CUBE, item.getPendingVertices(cutout("industrial_squeezer_base")));
        assertEquals(0, item.getPendingVertices(cutout("industrial_centrifuge_base")));

        // Signs: the vanilla sign renderer, with the 13 wood types known to the sign sheet.
        level.m_7731_(POS.m_7494_(), CustomBlocks.SEIBA_SIGN.get().m_49966_(), 3);
        assertInstanceOf(SignRenderer.class, minecraft.m_167982_().getRenderer(level.m_7702_(POS.m_7494_())));
        assertEquals(13, Sheets.getWoodTypes().stream().filter(type -> type.name().startsWith("forestryadditions")).count());

        // Boats: one oak-shaped model, the texture named after the wood.
        var chestBoats = (FAWoodBoatRenderer) host.renderers.getEntityRenderers().get(FAEntities.WOOD_CHEST_BOAT.get())
                .m_174009_(new EntityRendererProvider.Context(minecraft.m_167973_()));
        var boats = (FAWoodBoatRenderer) host.renderers.getEntityRenderers().get(FAEntities.WOOD_BOAT.get())
                .m_174009_(new EntityRendererProvider.Context(minecraft.m_167973_()));
        FAWoodBoat boat = new FAWoodBoat(FAEntities.WOOD_BOAT.get(), level);
        boat.setWoodId("mango");
        assertEquals(new ResourceLocation("forestryadditions", "textures/entity/boat/mango.png"), boats.getModelWithLocation(boat).getFirst());
        FAWoodChestBoat chestBoat = new FAWoodChestBoat(FAEntities.WOOD_CHEST_BOAT.get(), level);
        chestBoat.setWoodId("mango");
        assertEquals(new ResourceLocation("forestryadditions", "textures/entity/chest_boat/mango.png"), chestBoats.getModelWithLocation(chestBoat).getFirst());
        assertInstanceOf(ChestBoatModel.class, chestBoats.getModelWithLocation(chestBoat).getSecond());

        // A fully grown vis crystal: 24 shards, registered through Thaumcraft's renderer event.
        level.m_7731_(POS.m_6630_(2), FAThaumcraftCompat.VIS_CRYSTAL_CROP.get().m_49966_().m_61124_(VisCrystalCropBlock.AGE, 4), 3);
        VisCrystalCropBlockEntity crop = (VisCrystalCropBlockEntity) level.m_7702_(POS.m_6630_(2));
        RenderType crystals = RenderType.m_110458_(TextureAtlas.f_118259_);
        assertEquals(0, render(crop).getPendingVertices(crystals));
        crop.plant(AspectCrystalItem.create(Aspect.AIR));
        // 24 shards of 18 quads; a seedling (age 0) has 2 shards.
        assertEquals(24 * 18 * 4, render(crop).getPendingVertices(crystals));
        level.m_7731_(POS.m_6630_(2), FAThaumcraftCompat.VIS_CRYSTAL_CROP.get().m_49966_(), 3);
        VisCrystalCropBlockEntity seedling = (VisCrystalCropBlockEntity) level.m_7702_(POS.m_6630_(2));
        seedling.plant(AspectCrystalItem.create(Aspect.AIR));
        assertEquals(2 * 18 * 4, render(seedling).getPendingVertices(crystals));
    }

    @Test
    void breederMarkerShowsItsLabelOnlyWhenNearAndLookedAt() {
        ExampleHost.boot();
        ClientLevel level = level();
        level.m_7731_(POS, CustomBlocks.BREEDER_MARKER.get().m_49966_(), 3);
        BreederMarkerBlockEntity marker = (BreederMarkerBlockEntity) level.m_7702_(POS);
        minecraft.f_91074_ = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Breeder"));
        minecraft.f_91074_.m_6034_(4.5, 65, 8.5);
        try {
            List<String> drawn = minecraft.f_91062_.batched;
            drawn.clear();
            // An empty marker draws nothing.
            render(marker);
            assertEquals(List.of(), drawn);

            IIndividual diva = CucumberData.species(CucumberCultivar.DIVA).createIndividual();
            diva.analyze();
            ItemStack passport = new ItemStack(FARegistries.CULTIVAR_PASSPORT.get());
            PassportData.capture(passport, diva);
            marker.setPassport(passport);
            // Not looked at: nothing. Looked at: the line, the generation, and only the first three genes.
            render(marker);
            assertEquals(List.of(), drawn);
            minecraft.f_91077_ = new BlockHitResult(new Vec3(4.5, 64.5, 4.5), Direction.UP, POS, false);
            render(marker);
            assertEquals(List.of("Diva", "Generation 0, stable", "Temperature: 30", "Moisture: Wet", "Yield: 5"), drawn);

            // Beyond the 12-block range (distance squared 13^2 > 144) the label is gone.
            drawn.clear();
            minecraft.f_91074_.m_6034_(4.5, 64.5, 17.5);
            render(marker);
            assertEquals(List.of(), drawn);
        } finally {
            minecraft.f_91074_ = null;
            minecraft.f_91077_ = null;
        }
    }
}
