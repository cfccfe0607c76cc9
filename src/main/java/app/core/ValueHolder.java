/*
 * Immutable holder for a fixed Delegate that reports itself as never done.
 */
package app.core;

public final class ValueHolder implements DelegateHolder {
    public final Delegate delegate;

    public ValueHolder(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean getIsDone() {
        return false;
    }

    @Override
    public final Delegate getDelegate() {
        return this.delegate;
    }
}
