package app.core;

/**
 * Raised when a function or operator can't compute a value from its operands; the message says why
 * and the token is the one being evaluated.
 */
public class EvaluationException extends Exception {
    public final Token token;

    public EvaluationException(Token token, String message) {
        super(message);
        this.token = token;
    }
}
