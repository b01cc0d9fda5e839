package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.apiculture.GreenhousePowerBlockEntity;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * Builds a complete 11x14x6 garden greenhouse shell as a player would: stone bricks (in Forestry's
 * valid_farm_base tag, as its data pack has them) for the foundation, polycarbonate panels and
 * reinforced arches, the doorways left open, and the module in the front foundation slot (4,0,0).
 */
public final class GardenGreenhouseFixture {
    public final Level level;
    public final GardenGreenhouseStructure.Match layout;
    public final BlockPos module;

    private GardenGreenhouseFixture(Level level, GardenGreenhouseStructure.Match layout) {
        this.level = level;
        this.layout = layout;
        this.module = at(4, 0, 0);
    }

    /** The shell with its origin at origin, running north (the first direction the module tries); the module is placed last. */
    public static GardenGreenhouseFixture build(Level level, BlockPos origin) {
        GardenGreenhouseFixture shell = new GardenGreenhouseFixture(level,
                new GardenGreenhouseStructure.Match(origin, Direction.NORTH, 0, 0, 0, 0, 0));
        for (GardenGreenhouseStructure.Slot slot : GardenGreenhouseStructure.slots()) {
            Block block = switch (slot.type()) {
                case FOUNDATION -> Blocks.f_50222_;
                case PANEL -> CustomBlocks.POLYCARBONATE.get();
                case ARCH -> CustomBlocks.REINFORCED_ARCH.get();
                default -> null;
            };
            if (block != null) {
                level.m_7731_(GardenGreenhouseStructure.toWorld(shell.layout, slot), block.m_49966_(), 3);
            }
        }
        level.m_7731_(shell.module, CustomBlocks.GARDEN_GREENHOUSE_MODULE.get().m_49966_(), 3);
        return shell;
    }

    public BlockPos at(int x, int z, int y) {
        return GardenGreenhouseStructure.toWorld(layout, x, z, y);
    }

    public GardenGreenhouseModuleBlockEntity moduleEntity() {
        return (GardenGreenhouseModuleBlockEntity) level.m_7702_(module);
    }

    /** Puts a power block into the shell slot and charges it through its energy capability. */
    public GreenhousePowerBlockEntity power(int x, int z, int y, int energy) {
        BlockPos pos = at(x, z, y);
        level.m_7731_(pos, CustomBlocks.GREENHOUSE_POWER.get().m_49966_(), 3);
        GreenhousePowerBlockEntity power = (GreenhousePowerBlockEntity) level.m_7702_(pos);
        power.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(energy, false);
        return power;
    }

    public void place(int x, int z, int y, Block block) {
        level.m_7731_(at(x, z, y), block.m_49966_(), 3);
    }
}
