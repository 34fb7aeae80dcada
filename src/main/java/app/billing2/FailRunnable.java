/*
 * Posted to the main thread by VerifyCallback when a redemption fails; it passes onError(null) to
 * the caller's callback when there is one.
 */
package app.billing2;

public class FailRunnable implements Runnable {
    public final VerifyCallback callback;


    public FailRunnable(VerifyCallback callback) {
        this.callback = callback;

    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onError(null);
        }
    }
}
