// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game-wide (FORGE) bus. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
