// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.lepidopterology.genetics;

import forestry.api.genetics.IIndividual;

public interface IButterfly extends IIndividual {
}
