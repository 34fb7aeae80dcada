/*
 * Runs request code 11 so that at most one fetch is started while earlier ones are unfinished.
 * Each onExecute adds the current callback to a static list. It sends a request only when the
 * static isFetching flag is false. When the API listener gets a result or an error, it logs a
 * telemetry event. It then drains the list, which also clears the flag, and passes the outcome to
 * every drained ResponseCallback. The list and flag are static, so all QueuedRequest instances
 * share one queue and one in-flight fetch.
 */
package app.request2;

import android.app.Application;
import android.os.Bundle;

import api.Marker;
import app.base3.CacheRecord;
import app.callback.LoadListener;
import app.sdk.core.AppInfoProvider;
import account.Escaper;
import account.ResponseCallback;
import telemetry.Telemetry;
import app.broadcast.StringDecoder;
import kotlin.TuplesKt;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.MapsKt;

/**
 * Callbacks added while a request is in flight are queued and all notified
 * when that request completes.
 */
public final class QueuedRequest extends BaseRequest {
    /**
     * Passes 11 as the request code, which getRequestCode returns and sendRequest receives.
     */
    public QueuedRequest(Marker context) {
        super(context, 11);
    }

    /**
     * Copies the shared list, clears it and resets isFetching inside one synchronized block. A
     * callback queued after this point therefore starts a new fetch instead of waiting on the
     * finished one. It returns null, not an empty array, when nothing was queued. For example,
     * with two queued callbacks it returns a two-element array and leaves the list empty and the
     * flag false.
     */
    public final Object[] drainCallbacks() {
        ArrayList<Object> snapshot = pendingCallbacks;
        Object[] result = null;
        // Locks the same list object that onExecute locks when adding, so adds and drains never
        // interleave.
        synchronized (snapshot) {
            int size = snapshot.size();
            if (size > 0) {
                result = snapshot.toArray();
            }
            snapshot.clear();
            isFetching.set(false);
        }
        return result;
    }

    /**
     * Reached through setCallback or execute. It queues the current callback first, then sends a
     * request only if no fetch is already running.
     */
    @Override
    public void onExecute() {
        ResponseCallback pendingCallback = getCallback();
        // A null callback is not queued, but a fetch can still start. That fetch's outcome then
        // reaches only callbacks that were already in the list.
        if (pendingCallback != null) {
            ArrayList<Object> pending = pendingCallbacks;
            synchronized (pending) {
                pending.add(pendingCallback);
            }
        }
        // A fetch is already running, so the callback just queued is notified when that fetch
        // drains the list.
        if (isFetching.get()) {
            return;
        }
        isFetching.set(true);
        // A single-entry payload map, handed unchanged to sendRequest below.
        Map<String, String> payloadMap = MapsKt.mapOf(
                TuplesKt.to(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                )
        );
        // This telemetry event is logged before the request is sent, once per fetch rather than
        // once per queued callback.
        Telemetry telemetry = Telemetry.instance;
        Bundle eventData = new Bundle();
        eventData.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        eventData.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        eventData.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        telemetry.logEvent(eventData);

        ApiClient client = ApiClient.instance;
        int requestCode = getRequestCode();
        // The listener is built per fetch and captures this request. Its onResult and onError
        // paths drain the shared queue.
        LoadListener apiCallback = new LoadListener() {
            // Saves the record into the session's Application when one exists, logs the result
            // title, then delivers the record to every queued callback.
            public void onResult(CacheRecord result) {
                SessionHolder session = SessionHolder.instance;
                AppInfoProvider info = session.getAppInfo();
                Application app = info == null ? null : info.getApplication();
                // With no session, no app info or no application, the record is not inserted, but
                // the queued callbacks are still notified.
                if (app != null) {
                    result.insertRecord(app);
                }

                Telemetry telemetry = Telemetry.instance;
                Bundle eventData = new Bundle();
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        result.getTitle()
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        Escaper.getString("")
                );
                telemetry.logEvent(eventData);

                QueuedRequest self = QueuedRequest.this;
                // The drain runs before any callback is invoked and has already cleared
                // isFetching. A callback that re-executes a QueuedRequest therefore starts a fresh
                // fetch.
                Object[] pending = QueuedRequest.collectCallbacks(self);
                if (pending != null) {
                    System.currentTimeMillis();
                    // Visits every index from 0 to last. For example, a three-entry array gives
                    // last = 2 and visits indices 0, 1 and 2. Entries that are not
                    // ResponseCallback are skipped.
                    int last = pending.length - 1;
                    if (last >= 0) {
                        int index = 0;
                        int next;
                        do {
                            next = index + 1;
                            System.currentTimeMillis();
                            Object entry = pending[index];
                            ResponseCallback entryCallback = entry instanceof ResponseCallback
                                    ? (ResponseCallback) entry
                                    : null;
                            if (entryCallback != null) {
                                entryCallback.onSuccess(result);
                            }
                            index = next;
                        } while (next <= last);
                    }
                }
            }

            // Mirrors onResult for failures. It logs the code as a decimal string along with the
            // message, then passes both to every queued callback's onFailure.
            @Override
            public void onError(int code, String message) {
                Telemetry telemetry = Telemetry.instance;
                Bundle eventData = new Bundle();
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        String.valueOf(code)
                );
                eventData.putString(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        message
                );
                telemetry.logEvent(eventData);

                QueuedRequest self = QueuedRequest.this;
                // Draining here also resets isFetching, so after an error the next onExecute sends
                // a new request.
                Object[] pending = QueuedRequest.collectCallbacks(self);
                if (pending != null) {
                    System.currentTimeMillis();
                    int last = pending.length - 1;
                    if (last >= 0) {
                        int index = 0;
                        int next;
                        do {
                            next = index + 1;
                            System.currentTimeMillis();
                            Object entry = pending[index];
                            ResponseCallback entryCallback = entry instanceof ResponseCallback
                                    ? (ResponseCallback) entry
                                    : null;
                            if (entryCallback != null) {
                                entryCallback.onFailure(code, message);
                            }
                            index = next;
                        } while (next <= last);
                    }
                }
            }

            // Notifies only this request's current callback, not the queued ones. It sends onStart
            // with code 11 and then onFinish immediately. With no current callback it does
            // nothing.
            @Override
            public void onStart() {
                ResponseCallback listener = QueuedRequest.this.getCallback();
                if (listener != null) {
                    int reqCode = QueuedRequest.this.getRequestCode();
                    listener.onStart(reqCode);
                    listener.onFinish();
                }
            }

            // Only unregisters this listener; queued callbacks receive no onFinish from this path.
            @Override
            public void onFinish() {
                LoadListener.DefaultCallbacks.unregister(this);
            }

            // Casts to CacheRecord before delegating, so any other object type throws
            // ClassCastException.
            @Override
            public void onSuccess(Object o) {
                onResult((CacheRecord) o);
            }
        };
        // Sends code 11 with the payload map; the listener above handles every outcome.
        client.sendRequest(requestCode, payloadMap, apiCallback);
    }

    /**
     * Static entry point used by the listener, equivalent to calling drainCallbacks on the given
     * instance.
     */
    public static final Object[] collectCallbacks(QueuedRequest instance) {
        return instance.drainCallbacks();
    }

    /**
     * Static and shared by every instance. It also serves as the lock for queue access.
     */
    public static final ArrayList<Object> pendingCallbacks = new ArrayList<>();
    /**
     * True from the moment a request is sent until a result or error drains the queue.
     */
    public static AtomicBoolean isFetching = new AtomicBoolean(false);
}
