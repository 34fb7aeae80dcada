/*
 * Routes a message id and bundle to the first registered handler whose matches accepts them. The
 * handler map is filled once, at class load, from HandlerRegistry.
 */
package app.stats;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import process.messages.HandlerRegistry;
import process.messages.MessageHandler;

public abstract class EventDispatcher {

    public static final ConcurrentHashMap<Integer, List<MessageHandler>> handlers = new ConcurrentHashMap<>();

    static {
        handlers.clear();
        handlers.putAll(HandlerRegistry.createHandlerMap());
    }

    public static boolean dispatch(int messageId, Bundle data) {
        MessageHandler handler = null;
        List<MessageHandler> candidates = handlers.get(messageId);
        if (candidates != null && !candidates.isEmpty()) {
            for (MessageHandler candidate : candidates) {
                // Candidates are tried in list order, and the first match stops the search.
                if (candidate.matches(messageId, data)) {
                    handler = candidate;
                    break;
                }
            }
        }
        if (handler == null) {
            // No list, an empty list or no matching handler all return true without processing
            // anything.
            return true;
        }
        return handler.process();
    }
}
