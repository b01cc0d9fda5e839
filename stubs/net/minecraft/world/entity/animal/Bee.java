// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Bee extends LivingEntity {
    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }
}
