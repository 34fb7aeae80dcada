package account;

import app.base3.CacheRecord;

/**
 * The result of a sign-in: the signed-in user's record, or a code with a message.
 */
public interface ResponseCallback {
    void onSuccess(CacheRecord record);

    void onFailure(int code, String message);
}
