// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;

/** An aspect, known by its tag; every constructed aspect is registered under that tag. */
public class Aspect {
    private static final Map<String, Aspect> ASPECTS = new LinkedHashMap<>();

    public static final Aspect AIR = new Aspect("aer", 0xFFFF7E);

    private final String tag;
    private final int color;

    public Aspect(String tag, int color) {
        this.tag = tag;
        this.color = color;
        ASPECTS.put(tag, this);
    }

    public static Aspect getAspect(String tag) {
        return ASPECTS.get(tag);
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return tag.isEmpty() ? tag : Character.toUpperCase(tag.charAt(0)) + tag.substring(1);
    }

    public int getColor() {
        return color;
    }

    @Override
    public String toString() {
        return tag;
    }
}
