package app.core;

/**
 * An open session: what was requested, and whether it is interactive.
 */
public final class Session {
    public final SessionRequest request;
    public final boolean interactive;

    public Session(SessionRequest request, boolean interactive) {
        this.request = request;
        this.interactive = interactive;
    }
}
