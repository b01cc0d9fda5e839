// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

/** A crafting-table recipe computed in code rather than read from a pattern. */
public abstract class CustomRecipe implements Recipe<CraftingContainer> {
    private final ResourceLocation id;
    private final CraftingBookCategory category;

    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
        this.id = id;
        this.category = category;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    CraftingBookCategory category() {
        return category;
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return ItemStack.f_41583_;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }
}
