// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /** The crafting-table type, reported by crafting recipes. */
    RecipeType<CustomRecipe> f_44107_ = new RecipeType<>() {
        @Override
        public String toString() {
            return "minecraft:crafting";
        }
    };
}
