package callback;

/**
 * Called once a piece of background work is done.
 */
public interface FinishCallback {
    void onFinish();
}
