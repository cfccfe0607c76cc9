package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the entries of loaded pages.
 */
public final class PageSink {
    public final List entries = new ArrayList();
}
