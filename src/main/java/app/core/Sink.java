package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Where classified items end up, in the order they came.
 */
public final class Sink {
    public final List items = new ArrayList();
}
