// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /** Posted on the FORGE bus (client) when the player leaves a world or server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
