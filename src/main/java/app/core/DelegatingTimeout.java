package app.core;

/**
 * A timeout that hands each call to another one, which can be swapped.
 */
public final class DelegatingTimeout extends TimeoutPolicy {
    public TimeoutPolicy next;

    public DelegatingTimeout(TimeoutPolicy next) {
        this.next = next;
    }

    @Override
    public void exitTimeout() {
        next.exitTimeout();
    }

    @Override
    public void finish() {
        next.finish();
    }
}
