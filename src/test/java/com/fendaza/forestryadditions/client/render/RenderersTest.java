package com.fendaza.forestryadditions.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.VisCrystalCropBlock;
import com.fendaza.forestryadditions.compat.thaumcraft.VisCrystalCropBlockEntity;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import host.ExampleHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import thaumcraft.alchemy.AspectCrystalItem;
import thaumcraft.api.aspects.Aspect;

/** The machine block and item renderers, sign and vis crystal renderers (the boat's: WoodBoatTest; the breeder marker's: CultivarPassportTest). */
class RenderersTest {
    private static final BlockPos POS = new BlockPos(4, 64, 4);
    /** A 16x4x16 slab or 12x16x6 tank: 6 faces of 4 vertices. */
    private static final int CUBE = 24;

    private final Minecraft minecraft = Minecraft.m_91087_();

    private static RenderType cutout(String texture) {
        return RenderType.m_110452_(new ResourceLocation("forestryadditions", "textures/block/" + texture + ".png"));
    }

    /** The vertices the last frame drew in this render type. */
    private int drawn(RenderType type) {
        return minecraft.m_91269_().m_110104_().getDrawnVertices(type);
    }

    @Test
    void machinesSignsAndCrystalsRender() {
        ExampleHost.boot();
        // What the server places, the client's level holds and each frame draws.
        ServerLevel server = new ServerLevel();
        ServerPlayer player = minecraft.joinWorld(server, "Breeder", POS.m_7918_(2, 0, 0));
        server.m_7731_(POS, CustomBlocks.INDUSTRIAL_CENTRIFUGE.get().m_49966_(), 3);
        // A fully grown vis crystal (registered through Thaumcraft's renderer event): nothing planted, nothing drawn.
        server.m_7731_(POS.m_6630_(2), FAThaumcraftCompat.VIS_CRYSTAL_CROP.get().m_49966_().m_61124_(VisCrystalCropBlock.AGE, 4), 3);
        RenderType crystals = RenderType.m_110458_(TextureAtlas.f_118259_);
        minecraft.frame(0, 0);
        assertEquals(2 * CUBE, drawn(cutout("industrial_centrifuge_base")));
        assertEquals(CUBE, drawn(cutout("industrial_centrifuge_tank_resource_empty")));
        assertEquals(CUBE, drawn(cutout("industrial_centrifuge_tank_product_empty")));
        assertEquals(0, drawn(crystals));

        // 24 shards of 18 quads; a seedling (age 0) has 2 shards.
        ((VisCrystalCropBlockEntity) server.m_7702_(POS.m_6630_(2))).plant(AspectCrystalItem.create(Aspect.AIR));
        minecraft.frame(0, 0);
        assertEquals(24 * 18 * 4, drawn(crystals));
        server.m_7731_(POS.m_6630_(2), FAThaumcraftCompat.VIS_CRYSTAL_CROP.get().m_49966_(), 3);
        minecraft.frame(0, 0);
        assertEquals(2 * 18 * 4, drawn(crystals));

        // Signs: the vanilla sign renderer, with the 13 wood types known to the sign sheet.
        server.m_7731_(POS.m_7494_(), CustomBlocks.SEIBA_SIGN.get().m_49966_(), 3);
        assertInstanceOf(SignRenderer.class, minecraft.m_167982_().getRenderer(minecraft.f_91073_.m_7702_(POS.m_7494_())));
        assertEquals(13, Sheets.getWoodTypes().stream().filter(type -> type.name().startsWith("forestryadditions")).count());

        // A squeezer item in the player's inventory shows in the centrifuge's screen, drawn through its
        // block entity renderer with the squeezer's textures (the centrifuge's are the placed block's alone).
        player.m_150109_().m_6836_(1, new ItemStack(FARegistries.INDUSTRIAL_SQUEEZER_ITEM.get()));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
        server.tick();
        minecraft.frame(0, 0);
        assertEquals(2 * CUBE, drawn(cutout("industrial_squeezer_base")));
        assertEquals(2 * CUBE, drawn(cutout("industrial_centrifuge_base")));
    }
}
