/*
 * Receives tracking events as a name plus a Bundle of string parameters.
 */
package app.push;

import android.os.Bundle;

public interface PushEventListener {
    void onEvent(String eventName, Bundle params);
}
