package result;

/**
 * A billing result: its code and message (the entries of ErrorCode).
 */
public class ErrorResult {
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
