// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.research;

import java.util.List;

/** One research page of the catalog. */
public record ResearchEntry(String key, String title, String category, List<String> parents,
                            List<Stage> stages, boolean hidden, int warp, int cost, int column, int row,
                            List<String> icons, List<String> siblings, List<String> rewards, List<String> tags) {

    public record Stage(String text, List<String> requiredItems, List<String> recipes,
                        List<String> requiredResearch, int warp) {
    }
}
