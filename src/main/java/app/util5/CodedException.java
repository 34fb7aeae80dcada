package app.util5;

/**
 * A failure with the account server's error code and message (thrown while reading a reply).
 */
public class CodedException extends Exception {
    public final int errorCode;
    public final String errorMessage;

    public CodedException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
