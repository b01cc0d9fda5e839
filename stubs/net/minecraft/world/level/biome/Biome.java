// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.biome;

/** A biome; the stand-in keeps its temperature and downfall. */
public class Biome {
    private final float temperature;
    private final float downfall;

    public Biome(float temperature, float downfall) {
        this.temperature = temperature;
        this.downfall = downfall;
    }

    public float m_47554_() {
        return temperature;
    }

    public float getDownfall() {
        return downfall;
    }
}
