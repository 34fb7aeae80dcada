/*
 * Builds the table from message id to the handlers that may serve that id. Each list is stored
 * under the id of its first handler. Handlers that share an id must therefore be grouped into one
 * list here, since a second put with the same key would replace the first list.
 */
package process.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class HandlerRegistry {

    /**
     * Every call returns a new ConcurrentHashMap with five keys and new handler instances.
     */
    public static Map<Integer, List<MessageHandler>> createHandlerMap() {
        Map<Integer, List<MessageHandler>> handlerMap = new ConcurrentHashMap<>();
        List<MessageHandler> handlers = new ArrayList<>();

        handlers.add(new HeartbeatHandler());
        handlers.add(new OptionFHandler());
        handlers.add(new OptionEHandler());
        // HeartbeatHandler, OptionFHandler and OptionEHandler all return 0x402F075, so this one
        // list holds all three in that order, and their matches checks tell them apart.
        handlerMap.put(handlers.get(0).getMessageId(), handlers);

        handlers = new ArrayList<>();
        handlers.add(new OptionGHandler());
        handlerMap.put(handlers.get(0).getMessageId(), handlers);

        handlers = new ArrayList<>();
        handlers.add(new OptionAHandler());
        handlerMap.put(handlers.get(0).getMessageId(), handlers);

        handlers = new ArrayList<>();
        handlers.add(new OptionDHandler());
        handlerMap.put(handlers.get(0).getMessageId(), handlers);

        handlers = new ArrayList<>();
        handlers.add(new OptionBHandler());
        handlerMap.put(handlers.get(0).getMessageId(), handlers);

        return handlerMap;
    }
}
