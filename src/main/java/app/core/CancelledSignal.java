/*
 * Exception marking a cancellation; its error code is fixed at -2 and subclasses cannot change it.
 */
package app.core;

public final class CancelledSignal extends SignalException {
    public CancelledSignal(String message) {
        super(message);
    }

    @Override
    public final int getErrorCode() {
        return -2;
    }
}
