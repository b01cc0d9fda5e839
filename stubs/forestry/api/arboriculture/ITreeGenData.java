// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.arboriculture;

import forestry.api.genetics.IGenome;

/** What a tree feature grows from: the tree's genome. */
public interface ITreeGenData {
    IGenome getGenome();
}
