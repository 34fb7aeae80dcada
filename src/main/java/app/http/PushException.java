/*
 * Checked exception for push failures, built from a message, a cause or nothing.
 */
package app.http;

public class PushException extends Exception {

    public PushException(String detailMessage) {
        super(detailMessage);
    }

    public PushException(final Throwable throwable) {
        super(throwable);
    }

    public PushException() {
    }

}
