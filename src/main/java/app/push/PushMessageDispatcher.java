/*
 * Hands cached push records to display handlers on the main thread. loadCachedMessages reads
 * pending records on a background executor and posts them as message 121 to the handler built by
 * initHandler. dispatchMessages then logs a receive event for each record, picks the first
 * registered ItemLayoutSpec whose ids include the parsed message count, or else the fallback,
 * marks the record displayed and applies the handler. init must run before loadCachedMessages, or
 * the loaded records are not dispatched.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.event.EventKeys;
import app.http.BackgroundExecutor;
import app.http.LazyValue;
import app.http.MessageStore;
import app.core.AppContext;
import message.parse.NotificationParser;
import model2.CacheRecord;
import model2.PushMessage;
import ui.layout.ItemLayoutSpec;

public class PushMessageDispatcher {
    public static final LazyValue<PushMessageDispatcher> factory = new LazyValue<PushMessageDispatcher>() {
        @Override
        public PushMessageDispatcher newInstance() {
            return new PushMessageDispatcher();
        }
    };
    /**
     * Set once; later calls to setFallbackHandler are ignored while it is non-null.
     */
    public ItemLayoutSpec fallbackHandler;
    public int currentMid;
    public Handler handler;
    /**
     * Searched in hash-set iteration order, so when several specs match, the chosen one does not
     * follow insertion order.
     */
    public HashSet handlers = new HashSet();

    public PushMessageDispatcher() {
    }

    public static PushMessageDispatcher getInstance() {
        return factory.getValue();
    }

    public void init(Context context) {
        initHandler(context);
    }

    public void setFallbackHandler(ItemLayoutSpec handler) {
        if (handler == null || handler.isEmpty()) {
            return;
        }
        if (fallbackHandler != null) {
            return;
        }
        fallbackHandler = handler;
    }

    public void dispatchMessages(List<CacheRecord> pushInfoList) {
        pushInfoList.size();
        for (int i = 0; i < pushInfoList.size(); i++) {
            CacheRecord pushInfo = pushInfoList.get(i);
            // The first record whose status differs from the configured mid ends the whole batch,
            // so the records after it are skipped too.
            currentMid = PushManager.getConfig().getMid();
            if (currentMid != pushInfo.status) {
                return;
            }
            // With no registered handler and no fallback, the batch stops before any receive event
            // is logged.
            if (handlers.size() <= 0 && fallbackHandler == null) {
                return;
            }
            PushMessage messageData = NotificationParser.parseNotification(pushInfo.data);
            // The receive event is logged even when parsing failed, then without type and title.
            if (!TextUtils.isEmpty(pushInfo.data)) {
                Bundle bundle = new Bundle();
                bundle.putString(EventKeys.source, "_push");
                bundle.putString(EventKeys.action, "push_receive_message");
                bundle.putString(EventKeys.messageId, pushInfo.key);
                if (messageData != null) {
                    bundle.putString(EventKeys.messageType, "" + messageData.getCount());
                    bundle.putString(EventKeys.title, messageData.getTitle());
                }
                bundle.putString(EventKeys.value, String.valueOf(pushInfo.value));
                PushManager.getEventListener().onEvent(EventKeys.trackingId, bundle);
            }

            ItemLayoutSpec specHandler = null;
            int valueId = 0;

            // find the first registered handler that accepts this message type
            Iterator it = handlers.iterator();
            // Example: a message with count 3 and a spec whose ids are {1, 3} selects that spec
            // with valueId 3.
            loop:
            while (messageData != null && it.hasNext()) {
                ItemLayoutSpec spec = (ItemLayoutSpec) it.next();
                int[] ids = spec.getIds();
                for (int id : ids) {
                    if (id == messageData.getCount()) {
                        specHandler = spec;
                        valueId = id;
                        break loop;
                    }
                }
            }
            PushMessage messageData2 = NotificationParser.parseNotification(pushInfo.data);
            // A record is marked displayed only when some handler will apply it; the fallback
            // needs a parsed message and gets the message count as its id.
            if (specHandler != null) {
                MessageStore.markDisplayed(AppContext.getContext(), pushInfo);
                specHandler.apply(pushInfo, messageData2, AppContext.getContext(), valueId);
            } else if (fallbackHandler != null && messageData != null) {
                MessageStore.markDisplayed(AppContext.getContext(), pushInfo);
                fallbackHandler.apply(pushInfo, messageData2, AppContext.getContext(), messageData.getCount());
            }
        }
    }

    public void loadCachedMessages() {
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                List<CacheRecord> list = MessageStore.getPendingMessages(AppContext.getContext());
                if (list == null || list.isEmpty()) {
                    return;
                }
                Message msg = new Message();
                msg.what = 121;
                msg.obj = list;
                // If init has not built the handler yet, the records loaded by this call are not
                // dispatched.
                if (handler == null) {
                    return;
                }
                handler.sendMessage(msg);
            }
        });
    }

    public final void initHandler(Context context) {
        if (handler == null) {
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Runs on the main looper, so dispatchMessages and every apply call happen on
                    // the main thread.
                    if (msg.what == 121) {
                        dispatchMessages((List) msg.obj);
                    }
                }
            };
        }
    }
}
