// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

/** Identifies a recipe category: uid plus the recipe class. */
public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    private RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(new ResourceLocation(namespace, path), recipeClass);
    }

    public ResourceLocation getUid() {
        return uid;
    }

    public Class<? extends T> getRecipeClass() {
        return recipeClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecipeType<?> type && type.uid.equals(uid) && type.recipeClass == recipeClass;
    }

    @Override
    public int hashCode() {
        return uid.hashCode() * 31 + recipeClass.hashCode();
    }

    @Override
    public String toString() {
        return "RecipeType[" + uid + "]";
    }
}
