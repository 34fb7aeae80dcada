/*
 * Holder of an int code and a String message, both final, filled either directly or from an
 * ErrorResult; the second constructor and fromResult copy the same two fields of that result.
 */
package app.error;

import result.ErrorResult;

public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorInfo(ErrorResult result) {
        this.code = result.code;
        this.message = result.message;
    }

    public static ErrorInfo fromResult(ErrorResult result) {
        return new ErrorInfo(result.code, result.message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "";
    }
}
