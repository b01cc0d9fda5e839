// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.world.Container;

/** The recipes a level knows: those of the loaded data packs, and any a host adds with add(recipe). */
public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>(ReloadableServerResources.recipes());

    public void add(Recipe<?> recipe) {
        recipes.add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> found = new ArrayList<>();
        for (Recipe<?> recipe : recipes) if (recipe.m_6671_() == type) found.add((T) recipe);
        return found;
    }
}
