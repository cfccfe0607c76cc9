package app.core;

import kotlinx.coroutines.Deferred;

/**
 * A request for a page: the entries it pages through, once they are there.
 */
public final class PageRequest {
    public final Deferred entries;

    public PageRequest(Deferred entries) {
        this.entries = entries;
    }
}
