// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.research;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import thaumcraft.api.aspects.Aspect;

/** One player's research state: known facts/research, completed research, knowledge points, aspects. */
public class PlayerKnowledge {
    private final Set<String> known = new HashSet<>();
    private final Set<String> completed = new HashSet<>();
    private final Map<String, Integer> knowledge = new HashMap<>();
    private final Set<String> aspects = new HashSet<>();

    /** Adds a known fact or research key; true when it was not known before. */
    public boolean addKnown(String key) {
        return known.add(key);
    }

    public void complete(String key) {
        completed.add(key);
    }

    public void addKnowledge(KnowledgeType type, String category, int amount) {
        knowledge.merge(type + "/" + category, amount, Integer::sum);
    }

    public void discoverAspect(Aspect aspect) {
        aspects.add(aspect.getTag());
    }

    public boolean isResearchKnown(String key) {
        return known.contains(key) || completed.contains(key);
    }

    public boolean isResearchCompleteStrict(String key) {
        return completed.contains(key);
    }

    public int completedKnowledge(KnowledgeType type, String category) {
        return knowledge.getOrDefault(type + "/" + category, 0);
    }

    public boolean knowsAspect(Aspect aspect) {
        return aspects.contains(aspect.getTag());
    }
}
