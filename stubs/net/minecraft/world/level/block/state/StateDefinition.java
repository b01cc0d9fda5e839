// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

/** All states of one owner: one state for every combination of property values. */
public class StateDefinition<O, S> {
    private final List<S> states;
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues;

    private StateDefinition(List<S> states, Map<Map<Property<?>, Comparable<?>>, S> byValues) {
        this.states = states;
        this.byValues = byValues;
    }

    public List<S> m_61056_() {
        return states;
    }

    /** The first state: every property at its first value. */
    public S m_61090_() {
        return states.get(0);
    }

    /** The state with exactly these property values. */
    public S state(Map<Property<?>, Comparable<?>> values) {
        return byValues.get(values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                // Only duplicate names are refused here; the game's builder also rejects names
                // outside lower-case letters, digits and underscores, and properties with fewer
                // than two values.
                for (Property<?> known : properties)
                    if (known.m_61708_().equals(property.m_61708_()))
                        throw new IllegalArgumentException("Duplicate property " + property.m_61708_() + " in " + owner);
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            // Properties combine in the order they were added, the first varying slowest; the game
            // orders them by name, so its state list can come out in another order.
            for (Property<?> property : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> combo : combos) {
                    for (Comparable<?> value : (Collection<? extends Comparable<?>>) property.m_6908_()) {
                        Map<Property<?>, Comparable<?>> extended = new LinkedHashMap<>(combo);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combos = next;
            }
            List<S> states = new ArrayList<>();
            Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                Map<Property<?>, Comparable<?>> values = Collections.unmodifiableMap(combo);
                S state = factory.apply(owner, values);
                states.add(state);
                byValues.put(values, state);
            }
            return new StateDefinition<>(List.copyOf(states), byValues);
        }
    }
}
