package app.core;

/**
 * An exception that signals a state by its error code.
 */
public abstract class SignalException extends Exception {
    public SignalException(String message) {
        super(message);
    }

    public abstract int getErrorCode();
}
