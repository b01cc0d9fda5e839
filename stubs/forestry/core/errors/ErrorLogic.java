// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.errors;

import forestry.api.core.IError;
import forestry.api.core.IErrorLogic;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ErrorLogic implements IErrorLogic {
    private final Set<IError> errors = new LinkedHashSet<>();

    @Override
    public boolean setCondition(boolean condition, IError error) {
        if (condition) {
            errors.add(error);
        } else {
            errors.remove(error);
        }
        return condition;
    }

    @Override
    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    @Override
    public Set<IError> getErrors() {
        return Collections.unmodifiableSet(errors);
    }

    @Override
    public void clearErrors() {
        errors.clear();
    }
}
