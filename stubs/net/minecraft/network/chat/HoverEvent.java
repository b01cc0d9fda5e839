// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.chat;

import java.util.Objects;

/** What a component shows when hovered (only showing text is supported). */
public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> m_130820_() {
        return action;
    }

    /** The value when the action matches, else null. */
    @SuppressWarnings("unchecked")
    public <T> T m_130823_(Action<T> type) {
        return action == type ? (T) value : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent other && other.action == action && Objects.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, value);
    }

    public static final class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>("show_text");
        private final String name;

        private Action(String name) {
            this.name = name;
        }

        public String m_130824_() {
            return name;
        }

        @Override
        public String toString() {
            return "<action " + name + ">";
        }
    }
}
