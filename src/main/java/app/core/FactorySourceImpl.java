package app.core;

import java.util.HashMap;

/**
 * Creates a fresh, empty parameter map for each build.
 */
public final class FactorySourceImpl implements FactorySource, ParameterSource {
    @Override
    public Object create() {
        return new HashMap();
    }
}
