// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
}
