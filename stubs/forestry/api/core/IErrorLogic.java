// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.core;

import java.util.Set;

public interface IErrorLogic {
    /** Adds or removes the error; returns whether it is set. */
    boolean setCondition(boolean condition, IError error);

    boolean hasErrors();

    Set<IError> getErrors();

    void clearErrors();
}
