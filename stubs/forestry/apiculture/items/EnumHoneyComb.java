// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.items;

public enum EnumHoneyComb {
    HONEY, STRINGY, DRIPPING
}
