package bitpit.launcher.util;

/**
 * Thrown for a value that a switch has no case for.
 */
public class SwitchCaseException extends IllegalStateException {
    public SwitchCaseException(Object value) {
        super("No case for " + value);
    }
}
