// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

/**
 * Event bus. addListener takes a Listener (a serializable Consumer) so that the bus can read the
 * event type from the method reference or typed lambda it is given.
 */
public interface IEventBus {
    /** A Consumer the compiler makes serializable, so its parameter type can be read back. */
    interface Listener<T> extends Consumer<T>, Serializable {
    }

    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(EventPriority priority, Listener<T> listener);

    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** Removes what register(target) added. */
    void unregister(Object target);

    /** Calls every matching listener; returns whether the event ended up cancelled. */
    boolean post(Event event);
}
