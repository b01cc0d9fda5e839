// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** A component that can be styled and appended to. Made by the Component factories. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings;
    private Style style;

    private MutableComponent(String text, String key, Object[] args, List<Component> siblings, Style style) {
        this.text = text;
        this.key = key;
        this.args = args;
        this.siblings = siblings;
        this.style = style;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0], new ArrayList<>(), Style.f_131099_);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, key, args.clone(), new ArrayList<>(), Style.f_131099_);
    }

    /** Literal text, or null for a translatable component. */
    String text() {
        return text;
    }

    /** Translation key, or null for literal text. */
    String key() {
        return key;
    }

    Object[] args() {
        return args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        return m_6270_(change.apply(style));
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        return m_6270_(style.m_131140_(formatting));
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(text, key, args, new ArrayList<>(siblings), style);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        if (key == null) {
            sb.append(text);
        } else if (Language.has(key)) {
            sb.append(Language.format(key, args));
        } else {
            sb.append(key);
            // Minecraft shows only the key for a key no language file holds. The bracketed
            // argument list after it exists only in this stub.
            if (args.length > 0) {
                sb.append('[');
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    sb.append(i == 0 ? "" : ", ").append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
                }
                sb.append(']');
            }
        }
        siblings.forEach(sibling -> sb.append(sibling.getString()));
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && Objects.equals(other.text, text) && Objects.equals(other.key, key)
                && Arrays.equals(other.args, args) && other.siblings.equals(siblings) && other.style.equals(style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), siblings, style);
    }

    @Override
    public String toString() {
        return (key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}")
                + "[style=" + style + ", siblings=" + siblings + "]";
    }
}
