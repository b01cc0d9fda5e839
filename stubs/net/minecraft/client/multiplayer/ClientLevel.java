// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/** The level as the client sees it; everything the mod reads comes from Level. */
public class ClientLevel extends Level {
    /** A client-side level with one biome everywhere. */
    public ClientLevel(Holder<Biome> biome) {
        super(true, Level.overworld(), new RegistryAccess(), biome, RandomSource.m_216327_());
    }
}
