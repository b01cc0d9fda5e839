/*
 * Shows how to build the apiary altar as a turning 3D preview with a layer slider, a material list
 * and the activation item. The block layout comes from a fixed 6×4×6 grid built by blueprint from
 * the altar's position rules. setRecipe and draw each rebuild the grid and its material counts for
 * every call. The layer, rotating and rotation fields hold view state on the category itself, so
 * every structure page it shows shares them. The input handler changes this state, and
 * renderPreview reads it on the next frame.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.jei;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.fendaza.forestryadditions.compat.thaumcraft.ApiaryAltar;
import com.fendaza.forestryadditions.compat.thaumcraft.FAThaumcraftCompat;
import com.fendaza.forestryadditions.compat.thaumcraft.ThaumcraftAccess;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.inputs.IJeiInputHandler;
import mezz.jei.api.gui.inputs.IJeiUserInput;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public final class AltarStructureCategory implements IRecipeCategory<AltarStructureCategory.Structure> {
    public static final RecipeType<Structure> TYPE = RecipeType.create(
            "forestryadditions", "apicultural_altar_structure", Structure.class);

    public record Structure(ResourceLocation blueprint) {
    }

    private final IDrawable icon;
    /**
     * Highest visible height counted from the foundation (0 to ySize - 1); -1 shows all layers.
     */
    private int layer = -1;
    private boolean rotating = true;
    /**
     * Angle in degrees about the vertical axis, replaced from the clock each frame while rotating
     * is true.
     */
    private float rotation = 35F;

    public AltarStructureCategory(IDrawable icon) {
        this.icon = icon;
    }

    @Override
    public RecipeType<Structure> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.forestryadditions.altar.structure");
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return 250;
    }

    @Override
    public int getHeight() {
        return 130;
    }

    /**
     * Grid stored as [x][y][z] with y index 0 at the top; empty cells are null.
     */
    private record Blueprint(BlockState[][][] states) {
        int xSize() {
            return states.length;
        }

        int ySize() {
            return states[0].length;
        }

        int zSize() {
            return states[0][0].length;
        }

        /**
         * Takes y first but indexes x first, so callers pass (y, x, z) to match the loops below.
         */
        BlockState cell(int y, int x, int z) {
            return states[x][y][z];
        }
    }

    // Layer index 0 is the top of the altar, index 3 the foundation.
    private static Blueprint blueprint(Structure recipe) {
        BlockState[][][] states = new BlockState[6][4][6];
        // Altar coordinates -2..3 on both axes are shifted by 2 into array indices 0..5.
        for (int x = -2; x <= 3; x++) {
            for (int z = -2; z <= 3; z++) {
                BlockState[][] column = states[x + 2];
                column[3][z + 2] = ApiaryAltar.foundationBlock(x, z).m_49966_();
                // Corner columns get two pillar blocks topped by a nitor on the highest layer.
                if (ApiaryAltar.cornerPosition(x, z)) {
                    column[2][z + 2] = ThaumcraftAccess.block("pillar_arcane").m_49966_();
                    column[1][z + 2] = ThaumcraftAccess.block("pillar_arcane").m_49966_();
                    column[0][z + 2] = ThaumcraftAccess.block("nitor_yellow").m_49966_();
                }
                // Checked after the corners, so a pedestal overwrites a corner's layer-2 cell if
                // the positions meet.
                if (ApiaryAltar.PEDESTALS.contains(new BlockPos(x, 0, z))) {
                    column[2][z + 2] = ThaumcraftAccess.block("pedestal_arcane").m_49966_();
                }
                // Inlay cells are set last and win over pillars or pedestals; the centre (0, 0)
                // takes the hive instead of an alveary.
                if (ApiaryAltar.inlayPosition(x, z)) {
                    Block bottom = x == 0 && z == 0
                            ? FAThaumcraftCompat.MAGIC_HIVE.get()
                            : FAThaumcraftCompat.MAGIC_ALVEARY.get();
                    column[2][z + 2] = bottom.m_49966_();
                    column[1][z + 2] = FAThaumcraftCompat.MAGIC_ALVEARY.get().m_49966_();
                }
            }
        }
        return new Blueprint(states);
    }

    private static List<ItemStack> materials(Blueprint blueprint) {
        Map<Item, Integer> counts = new LinkedHashMap<>();
        // Walks from the foundation upward, and the LinkedHashMap keeps first-seen order, so
        // foundation items come first in the list. Each count is the number of cells holding that
        // block.
        for (int y = blueprint.ySize() - 1; y >= 0; y--) {
            for (int x = 0; x < blueprint.xSize(); x++) {
                for (int z = 0; z < blueprint.zSize(); z++) {
                    BlockState state = blueprint.cell(y, x, z);
                    if (state != null) counts.merge(state.m_60734_().m_5456_(), 1, Integer::sum);
                }
            }
        }
        return counts.entrySet().stream().map(entry -> new ItemStack(entry.getKey(), entry.getValue())).toList();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Structure recipe, IFocusGroup focuses) {
        Blueprint blueprint = blueprint(recipe);
        if (blueprint == null) return;
        // Placed at the same coordinates draw uses for the output frame and the "×2" label.
        builder.addOutputSlot(205, 35).addItemStack(new ItemStack(FAThaumcraftCompat.MAGIC_HIVE_ITEM.get()));
        builder.addInputSlot(205, 62).addItemStack(new ItemStack(ThaumcraftAccess.item("salis_mundus")));
        List<ItemStack> materials = materials(blueprint);
        for (int i = 0; i < materials.size(); i++) {
            ItemStack stack = materials.get(i);
            // Material slots step 26 pixels from x = 14 on one row, so the list length decides how
            // far right the row runs.
            var slot = builder.addInputSlot(14 + i * 26, 109).addItemStack(stack);
            if (stack.m_150930_(ThaumcraftAccess.item("nitor_yellow"))) {
                slot.addRichTooltipCallback((view, tooltip) ->
                        tooltip.add(Component.m_237115_("jei.forestryadditions.altar.nitor_colors")));
            }
            if (stack.m_150930_(ThaumcraftAccess.item("pillar_arcane"))) {
                slot.addRichTooltipCallback((view, tooltip) ->
                        tooltip.add(Component.m_237115_("jei.forestryadditions.altar.pillars")));
            }
        }
    }

    @Override
    public void draw(
            Structure recipe, IRecipeSlotsView slots, GuiGraphics g, double mouseX, double mouseY) {
        AltarJeiArt.panel(g, getWidth(), getHeight());
        AltarJeiArt.text(g, getTitle(), 12, 10, 226, 0xFFE6D9B5);
        Blueprint blueprint = blueprint(recipe);
        if (blueprint == null) return;
        g.m_280024_(10, 31, 176, 91, 0xFF16111F, 0xFF302137);
        g.m_280637_(10, 31, 166, 60, 0xFF63476C);
        g.m_280024_(184, 31, 240, 105, 0xFF302137, 0xFF1B1528);
        g.m_280637_(184, 31, 56, 74, 0xFF63476C);
        AltarJeiArt.slot(g, 205, 35, true);
        AltarJeiArt.text(g, Component.m_237113_("×2"), 225, 39, 15, 0xFFCBA86A);
        AltarJeiArt.slot(g, 205, 62, false);
        // Footprint label from the grid's x and z sizes, "6 × 6" for this grid.
        AltarJeiArt.centered(g, Component.m_237113_(blueprint.xSize() + " × " + blueprint.zSize()), 212, 89, 0xFFCBA86A);
        g.m_280509_(10, 94, 176, 105, 0xFF4B3554);
        g.m_280637_(10, 94, 166, 11, 0xFFCBA86A);
        AltarJeiArt.text(g, Component.m_237113_("‹"), 17, 95, 10, 0xFFCBA86A);
        AltarJeiArt.text(g, Component.m_237113_("›"), 164, 95, 10, 0xFFCBA86A);
        // Shows the layer one-based, so layer 0 reads as the first of ySize layers.
        Component label = layer < 0 ? Component.m_237115_("jei.forestryadditions.altar.all_layers")
                : Component.m_237110_("jei.forestryadditions.altar.layer", layer + 1, blueprint.ySize());
        AltarJeiArt.centered(g, label, 93, 95, 0xFFE6D9B5);
        // Uses the same count and spacing as setRecipe so each background sits under its slot.
        for (int i = 0; i < materials(blueprint).size(); i++) {
            AltarJeiArt.slot(g, 14 + i * 26, 109, false);
        }
        renderPreview(g, blueprint);
    }

    private void renderPreview(GuiGraphics g, Blueprint blueprint) {
        // 72000 ms / 200 maps one 72-second cycle to 0..360 degrees, so 36000 ms gives 180.
        // Turning rotation back on jumps to the clock angle.
        if (rotating) rotation = (float) (System.currentTimeMillis() % 72000L / 200.0);
        // Flushes queued GUI drawing so it is not mixed with the 3D block render that follows.
        g.m_280262_();
        PoseStack pose = g.m_280168_();
        pose.m_85836_();
        try {
            // Moves to the preview box centre (10 + 83, 31 + 30) and forward in z. The negative y
            // scale flips screen-down into world-up. After the tilt and turn, the half-size shift
            // centres the grid on the pivot.
            pose.m_252880_(93F, 61F, 150F);
            pose.m_85841_(8.5F, -8.5F, 8.5F);
            pose.m_252781_(Axis.f_252529_.m_252977_(25F));
            pose.m_252781_(Axis.f_252436_.m_252977_(rotation));
            pose.m_252880_(-blueprint.xSize() / 2F, -blueprint.ySize() / 2F, -blueprint.zSize() / 2F);
            Lighting.m_84931_();
            for (int y = 0; y < blueprint.ySize(); y++) {
                for (int x = 0; x < blueprint.xSize(); x++) {
                    for (int z = 0; z < blueprint.zSize(); z++) {
                        // Turns the top-first grid index into height above the foundation: y 3
                        // gives height 0 and y 0 gives height 3.
                        int height = blueprint.ySize() - y - 1;
                        // With layer 1, heights 2 and 3 are skipped and only the two lowest layers
                        // draw.
                        if (layer >= 0 && height > layer) continue;
                        BlockState state = blueprint.cell(y, x, z);
                        if (state == null || state.m_60795_()) continue;
                        // A push per cell keeps each block's translation from adding onto the
                        // next.
                        pose.m_85836_();
                        pose.m_252880_(x, height, z);
                        // 15728880 is full sky and block light packed together, so blocks render
                        // fully bright whatever the lighting.
                        Minecraft.m_91087_().m_91289_().m_110912_(
                                state, pose, g.m_280091_(), 15728880,
                                OverlayTexture.f_118083_);
                        // Blocks whose shape is not a plain model draw little or nothing through
                        // the block renderer, so their item form is drawn at the cell centre,
                        // scaled down.
                        if (state.m_60799_() != RenderShape.MODEL) {
                            pose.m_85837_(0.5, 0.5, 0.5);
                            pose.m_85841_(0.65F, 0.65F, 0.65F);
                            Minecraft.m_91087_().m_91291_().m_269128_(
                                    new ItemStack(state.m_60734_()),
                                    ItemDisplayContext.GROUND,
                                    15728880, OverlayTexture.f_118083_, pose,
                                    g.m_280091_(), Minecraft.m_91087_().f_91073_, 0);
                        }
                        pose.m_85849_();
                    }
                }
            }
            g.m_280262_();
        } finally {
            pose.m_85849_();
            Lighting.m_84931_();
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, Structure recipe, IFocusGroup focuses) {
        builder.addInputHandler(new IJeiInputHandler() {
            @Override
            public ScreenRectangle getArea() {
                // Covers the preview box and the layer bar below it.
                return new ScreenRectangle(10, 31, 166, 74);
            }

            @Override
            public boolean handleInput(double mouseX, double mouseY, IJeiUserInput input) {
                if (input.getKey().m_84868_() != InputConstants.Type.MOUSE
                        || mouseX < 10 || mouseX >= 176 || mouseY < 31 || mouseY >= 105) {
                    return false;
                }
                // Simulated input only asks whether the click would be used, so it claims it
                // without changing state.
                if (input.isSimulate()) return true;
                Blueprint blueprint = blueprint(recipe);
                if (blueprint == null) return false;
                if (mouseY >= 94) {
                    // Clicks left of x = 40 step down and the rest step up, both wrapping. With
                    // four layers the upward order is -1, 0, 1, 2, 3, -1.
                    if (mouseX < 40) layer = layer <= -1 ? blueprint.ySize() - 1 : layer - 1;
                    else layer = layer >= blueprint.ySize() - 1 ? -1 : layer + 1;
                } else if (mouseY < 91) {
                    // Button value 1 is the right mouse button in the input constants. It stops
                    // auto-rotation and turns a fixed 45 degrees, while other buttons toggle
                    // auto-rotation. Clicks in the gap from y 91 to 94 are consumed without
                    // effect.
                    if (input.getKey().m_84873_() == 1) {
                        rotating = false;
                        rotation += 45F;
                    } else {
                        rotating = !rotating;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, Structure recipe, IRecipeSlotsView slots, double x, double y) {
        // The first two areas are the layer bar and the preview box. The lower side panel holds
        // the activation item and size, and the upper side panel holds the output.
        if (x >= 10 && x < 176 && y >= 94 && y < 105) {
            tooltip.add(Component.m_237115_("jei.forestryadditions.altar.layers_hint"));
        } else if (x >= 10 && x < 176 && y >= 31 && y < 91) {
            tooltip.add(Component.m_237115_("jei.forestryadditions.altar.rotation_hint"));
        } else if (x >= 184 && x < 240 && y >= 56 && y < 105) {
            tooltip.add(Component.m_237115_("jei.forestryadditions.altar.activation_hint"));
        } else if (x >= 184 && x < 240 && y >= 31 && y < 56) {
            tooltip.add(Component.m_237115_("jei.forestryadditions.altar.passive"));
        }
    }
}
