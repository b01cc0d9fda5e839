// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.List;

/**
 * Chat text: literal or translatable, with a style and appended siblings. A translatable part
 * reads as its text in the loaded language files (Language), its arguments filled in; a key no
 * file holds reads as the key, followed by its arguments in brackets when it has any:
 * "key[arg1, arg2]".
 */
public interface Component {
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    static MutableComponent m_237119_() {
        return MutableComponent.literal("");
    }

    /** Plain text of this component and its siblings, without styles. */
    String getString();

    Style m_7383_();

    List<Component> m_7360_();

    /** Same contents and style, with its own sibling list. */
    MutableComponent m_6881_();

    /** Chat JSON ({"text"|"translate", "with", "color", "underlined", "hoverEvent", "extra"}). */
    class Serializer {
        private Serializer() {
        }

        public static String m_130703_(Component component) {
            return toJsonTree(component).toString();
        }

        /** Null for JSON null; a bare string gives literal text; bad JSON throws JsonParseException. */
        public static MutableComponent m_130701_(String json) {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : fromJsonTree(element);
        }

        private static JsonElement toJsonTree(Component component) {
            JsonObject json = new JsonObject();
            MutableComponent mutable = (MutableComponent) component;
            if (mutable.key() != null) {
                json.addProperty("translate", mutable.key());
                if (mutable.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : mutable.args()) {
                        with.add(arg instanceof Component c ? toJsonTree(c) : new JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", mutable.text());
            }
            Style style = component.m_7383_();
            if (style.m_131135_() != null) {
                json.addProperty("color", style.m_131135_().m_131274_());
            }
            // Only true is written, so an underline explicitly set to false is lost on a round
            // trip. Minecraft writes any underline value that is set.
            if (style.m_131171_()) {
                json.addProperty("underlined", true);
            }
            HoverEvent hover = style.m_131182_();
            if (hover != null) {
                JsonObject event = new JsonObject();
                event.addProperty("action", hover.m_130820_().m_130824_());
                event.add("contents", toJsonTree(hover.m_130823_(HoverEvent.Action.f_130831_)));
                json.add("hoverEvent", event);
            }
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                component.m_7360_().forEach(sibling -> extra.add(toJsonTree(sibling)));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromJsonTree(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return m_237113_(element.getAsString());
            }
            if (element instanceof JsonArray array && !array.isEmpty()) {
                MutableComponent first = fromJsonTree(array.get(0));
                for (int i = 1; i < array.size(); i++) {
                    first.m_7220_(fromJsonTree(array.get(i)));
                }
                return first;
            }
            if (!(element instanceof JsonObject json)) {
                throw new JsonParseException("Don't know how to turn " + element + " into a Component");
            }
            // Only text and translate parts are read here. Score, selector, keybind and nbt parts,
            // which Minecraft also reads, end in a JsonParseException.
            MutableComponent component;
            if (json.has("text")) {
                component = m_237113_(json.get("text").getAsString());
            } else if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement arg = with.get(i);
                    args[i] = arg.isJsonPrimitive() ? arg.getAsString() : fromJsonTree(arg);
                }
                component = m_237110_(json.get("translate").getAsString(), args);
            } else {
                throw new JsonParseException("Don't know how to turn " + element + " into a Component");
            }
            Style style = Style.f_131099_;
            if (json.has("color")) {
                TextColor color = TextColor.m_131268_(json.get("color").getAsString());
                if (color == null) {
                    throw new JsonParseException("Invalid color name: " + json.get("color"));
                }
                style = style.m_131148_(color);
            }
            if (json.has("underlined")) {
                style = style.m_131162_(json.get("underlined").getAsBoolean());
            }
            // Only show_text hover events are read. Others, such as Minecraft's show_item and
            // show_entity, are silently dropped.
            if (json.get("hoverEvent") instanceof JsonObject event
                    && "show_text".equals(event.get("action").getAsString())) {
                style = style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, fromJsonTree(event.get("contents"))));
            }
            component.m_6270_(style);
            if (json.has("extra")) {
                for (JsonElement sibling : json.getAsJsonArray("extra")) {
                    component.m_7220_(fromJsonTree(sibling));
                }
            }
            return component;
        }
    }
}
