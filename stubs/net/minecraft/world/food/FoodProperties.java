// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.food;

/** Hunger points and saturation modifier of a food. */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;

    private FoodProperties(int nutrition, float saturationModifier) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder m_38760_(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder m_38758_(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public FoodProperties m_38767_() {
            return new FoodProperties(nutrition, saturationModifier);
        }
    }
}
