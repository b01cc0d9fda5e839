// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A Forestry screen that draws its title. */
public abstract class GuiForestryTitled<C extends AbstractContainerMenu> extends GuiForestry<C> {
    protected GuiForestryTitled(ResourceLocation texture, C menu, Inventory inventory, Component title) {
        super(texture, menu, inventory, title);
    }
}
