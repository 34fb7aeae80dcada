/*
 * Contract for a handler: getMessageId gives the registry key, matches filters a message, and
 * process acts on it.
 */
package process.messages;

import android.os.Bundle;

public interface MessageHandler {
    int getMessageId();
    boolean matches(int whatId, Bundle bundle);
    boolean process();
}
