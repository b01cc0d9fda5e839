// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Plain in-process bus. Listeners are kept in registration order and called by priority for every
 * posted event that is an instance of their parameter type.
 */
public class EventBus implements IEventBus {
    private record Entry(Object owner, Class<?> type, EventPriority priority, boolean receiveCanceled,
                         Consumer<Event> call) {
    }

    private final List<Entry> entries = new CopyOnWriteArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener(EventPriority.NORMAL, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        Consumer<Event> call = event -> ((Consumer<Event>) (Consumer<?>) listener).accept(event);
        entries.add(new Entry(listener, TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), priority, false, call));
    }

    @Override
    public void register(Object target) {
        // Registering the same target twice adds its listeners twice, so each runs twice per post;
        // Forge's bus ignores a repeated registration.
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        // Only methods declared on the target's own class are scanned, private ones included;
        // Forge's bus takes public methods, inherited ones too.
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + method);
            }
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            entries.add(new Entry(target, method.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(),
                    event -> invoke(method, receiver, event)));
        }
    }

    @Override
    public void unregister(Object target) {
        entries.removeIf(entry -> entry.owner() == target);
    }

    @Override
    public boolean post(Event event) {
        List<Entry> ordered = new ArrayList<>(entries);
        ordered.sort(Comparator.comparing(Entry::priority));
        for (Entry entry : ordered) {
            if (entry.type().isInstance(event) && (!event.isCanceled() || entry.receiveCanceled())) {
                entry.call().accept(event);
            }
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(cause);
        }
    }
}
