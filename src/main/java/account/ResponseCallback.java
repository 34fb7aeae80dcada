package account;

import app.base3.CacheRecord;

/**
 * The result of a sign-in: the signed-in user's record, or a code with a message. The requests
 * (app.request2) also report when they start, with their request code, and when they finish.
 */
public interface ResponseCallback {
    default void onStart(int requestCode) {
    }

    default void onFinish() {
    }

    void onSuccess(CacheRecord record);

    void onFailure(int code, String message);
}
