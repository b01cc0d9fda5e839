// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Cooldown ticks per item, as added by m_41524_. */
public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, ticks);
    }
}
