// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;

/** An aspect, known by its tag; every constructed aspect is registered under that tag. */
public class Aspect {
    private static final Map<String, Aspect> ASPECTS = new LinkedHashMap<>();

    public static final Aspect AIR = new Aspect("aer", 0xFFFF7E);

    static {
        // The other aspects Forestry Additions names, each with a colour of its own.
        Object[][] others = {{"aqua", 0x3366FF}, {"terra", 0x669933}, {"ignis", 0xFF6600}, {"ordo", 0xEEEEEE},
                {"perditio", 0x444444}, {"vitreus", 0x99FFFF}, {"metallum", 0xAAAAAA}, {"vitium", 0x993399},
                {"praecantatio", 0x9933FF}, {"auram", 0xFFCCFF}, {"herba", 0x33CC33}, {"potentia", 0x66CCFF},
                {"lux", 0xFFFF99}, {"victus", 0xCC0000}, {"cognitio", 0xFF9966}, {"fabrico", 0x888866},
                {"alienis", 0x663366}, {"vacuos", 0x777777}, {"tenebrae", 0x111111}};
        for (Object[] other : others) new Aspect((String) other[0], (Integer) other[1]);
    }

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
