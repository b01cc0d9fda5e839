// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Event bus. addListener reads the event type from the Consumer it is given. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** Removes what register(target) or addListener(target) added. */
    void unregister(Object target);

    /** Calls every matching listener; returns whether the event ended up cancelled. */
    boolean post(Event event);
}
