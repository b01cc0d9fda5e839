// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.lepidopterology;

import forestry.api.lepidopterology.genetics.IButterfly;

import javax.annotation.Nullable;

/** A place (leaves) a caterpillar can grow in. */
public interface IButterflyNursery {
    @Nullable
    IButterfly getCaterpillar();

    void setCaterpillar(@Nullable IButterfly caterpillar);

    boolean canNurse(IButterfly caterpillar);
}
