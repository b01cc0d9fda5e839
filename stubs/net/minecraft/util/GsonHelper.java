// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

/** Typed reads of JSON object members; wrong or missing members throw JsonSyntaxException. */
public final class GsonHelper {
    private GsonHelper() {
    }

    private static JsonElement member(JsonObject json, String name, String expected) {
        if (!json.has(name)) {
            throw new JsonSyntaxException("Missing " + name + ", expected to find " + expected);
        }
        return json.get(name);
    }

    private static JsonSyntaxException wrong(String name, String expected, JsonElement element) {
        // The message shows the element's JSON text, whereas the game's GsonHelper names only its
        // kind, such as an array.
        return new JsonSyntaxException("Expected " + name + " to be " + expected + ", was " + element);
    }

    /** Any JSON primitive is read as its text. */
    public static String m_13906_(JsonObject json, String name) {
        JsonElement element = member(json, name, "a string");
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        throw wrong(name, "a string", element);
    }

    public static float m_13915_(JsonObject json, String name) {
        JsonElement element = member(json, name, "a Float");
        if (element instanceof JsonPrimitive primitive && primitive.isNumber()) {
            return primitive.getAsFloat();
        }
        throw wrong(name, "a Float", element);
    }

    public static int m_13824_(JsonObject json, String name, int fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        JsonElement element = json.get(name);
        if (element instanceof JsonPrimitive primitive && primitive.isNumber()) {
            return primitive.getAsInt();
        }
        throw wrong(name, "a Int", element);
    }

    public static boolean m_13855_(JsonObject json, String name, boolean fallback) {
        if (!json.has(name)) {
            return fallback;
        }
        JsonElement element = json.get(name);
        if (element.isJsonPrimitive()) {
            return element.getAsBoolean();
        }
        throw wrong(name, "a Boolean", element);
    }
}
