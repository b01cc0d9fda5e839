// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.research;

public enum KnowledgeType {
    OBSERVATION
}
