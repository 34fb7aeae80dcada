package account;

import android.os.Bundle;

/**
 * Told of account session events: code 1 when a request cannot start (no session or no usable URL).
 */
public interface SessionListener {
    void onEvent(int code, Bundle data);
}
