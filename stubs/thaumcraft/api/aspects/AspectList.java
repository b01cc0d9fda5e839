// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;

/** Amounts per aspect, in insertion order. */
public class AspectList {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectList add(Aspect aspect, int amount) {
        amounts.merge(aspect, amount, Integer::sum);
        return this;
    }

    public int getAmount(Aspect aspect) {
        return amounts.getOrDefault(aspect, 0);
    }

    public Aspect[] getAspects() {
        return amounts.keySet().toArray(new Aspect[0]);
    }
}
