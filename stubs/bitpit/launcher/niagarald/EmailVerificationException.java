package bitpit.launcher.niagarald;

/** The account client's refusal of an e-mail address (part of its stand-in). */
public class EmailVerificationException extends RuntimeException {
    public EmailVerificationException(String message) {
        super(message);
    }
}
