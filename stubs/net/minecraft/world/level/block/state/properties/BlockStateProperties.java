// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    public static final EnumProperty<Direction.Axis> f_61365_ =
            new EnumProperty<>("axis", Direction.Axis.class, List.of(Direction.Axis.values()));
    public static final EnumProperty<DoubleBlockHalf> f_61401_ =
            new EnumProperty<>("half", DoubleBlockHalf.class, List.of(DoubleBlockHalf.values()));
}
