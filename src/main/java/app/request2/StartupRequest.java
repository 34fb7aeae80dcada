/*
 * Runs request code 14 as a one-shot call driven entirely by execute. execute reports onStart,
 * checks the params bundle and its API key, and builds a four-entry payload. It then logs
 * telemetry and sends the payload with a new StartupCallback. That callback forwards the API
 * client's start, result, error and finish events to the single ResponseCallback given to execute.
 * It registers with LoadListener.DefaultCallbacks on start and unregisters on finish. Unlike
 * QueuedRequest, nothing is shared between calls.
 */
package app.request2;

import android.app.Application;
import android.os.Bundle;

import api.Marker;
import app.base3.CacheRecord;
import app.callback.LoadListener;
import app.sdk.core.AppInfoProvider;
import account.Escaper;
import account.RequestKeys;
import account.ResponseCallback;
import telemetry.Telemetry;
import app.broadcast.StringDecoder;
import kotlin.TuplesKt;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class StartupRequest extends BaseRequest {
    /**
     * Passes 14 as the request code; StartupCallback reports it in onStart.
     */
    public StartupRequest(Marker context) {
        super(context, 14);
    }

    /**
     * Adapter that owns one possibly null ResponseCallback and its request. Every forward checks
     * the callback for null first.
     */
    private static final class StartupCallback implements LoadListener {
        private final ResponseCallback callback;
        private final StartupRequest request;

        StartupCallback(ResponseCallback callback, StartupRequest owner) {
            this.callback = callback;
            this.request = owner;
        }

        @Override
        public void onStart() {
            // Registration here is undone in onFinish. Both depend on the client calling onStart
            // and onFinish on this instance.
            LoadListener.DefaultCallbacks.register(this);
            ResponseCallback target = callback;
            if (target != null) {
                target.onStart(request.getRequestCode());
            }
        }

        /**
         * Saves the record into the session's Application when one exists, logs the title, then
         * forwards the record. No session means the record is forwarded without being inserted.
         */
        public void onResult(CacheRecord result) {
            SessionHolder sessionHolder = SessionHolder.instance;
            AppInfoProvider info = sessionHolder.getAppInfo();
            Application application = info == null ? null : info.getApplication();
            if (application != null) {
                result.insertRecord(application);
            }

            Telemetry telemetry = Telemetry.instance;
            Bundle eventParams = new Bundle();
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    result.getTitle()
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    Escaper.getString("")
            );
            // Telemetry is logged before forwarding, so it is recorded even when no callback was
            // given.
            telemetry.logEvent(eventParams);

            ResponseCallback target = callback;
            if (target != null) {
                target.onSuccess(result);
            }
        }

        /**
         * Logs the code as a decimal string along with the message, then forwards both. This path
         * itself sends no onFinish.
         */
        @Override
        public void onError(int code, String message) {
            Telemetry telemetry = Telemetry.instance;
            Bundle eventParams = new Bundle();
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    )
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    String.valueOf(code)
            );
            eventParams.putString(
                    StringDecoder.decode(
                            new byte[] {},
                            new byte[] {}
                    ),
                    message
            );
            telemetry.logEvent(eventParams);

            ResponseCallback target = callback;
            if (target != null) {
                target.onFailure(code, message);
            }
        }

        /**
         * Unregisters before forwarding, so the callback's onFinish runs after this listener is
         * removed.
         */
        @Override
        public void onFinish() {
            LoadListener.DefaultCallbacks.unregister(this);
            ResponseCallback target = callback;
            if (target != null) {
                target.onFinish();
            }
        }

        /**
         * Casts to CacheRecord before delegating, so any other object type throws
         * ClassCastException.
         */
        @Override
        public void onSuccess(Object o) {
            onResult((CacheRecord) o);
        }
    }

    /**
     * Left empty because execute does all the work. setCallback on this class therefore only
     * stores the callback.
     */
    @Override
    public void onExecute() {
    }

    /**
     * Does not call the base execute, so getCallback is not updated. The callback reaches only the
     * StartupCallback built below.
     */
    @Override
    public void execute(Bundle params, ResponseCallback callback) {
        if (callback != null) {
            // onStart is sent before any validation, so every path begins with it. If the client
            // also calls StartupCallback.onStart, the callback gets onStart a second time.
            callback.onStart(getRequestCode());
        }
        // A missing bundle ends with onFinish alone, without onSuccess or onFailure.
        if (params == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // The key name comes from RequestKeys.instance, and the value read is the API key sent in
        // the payload.
        String apiKey = params.getString(RequestKeys.instance.getKey());
        boolean missingKey = false;
        if (apiKey == null) {
            missingKey = true;
        } else if (apiKey.length() == 0) {
            missingKey = true;
        }
        // A null or empty key reports failure -4113 and returns without calling onFinish.
        if (missingKey) {
            if (callback != null) {
                callback.onFailure(
                        -4113,
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                );
            }
            return;
        }
        // The four payload entries include the API key and the current time in milliseconds as a
        // decimal string.
        Map<String, String> params2 = MapsKt.mapOf(
                TuplesKt.to(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        apiKey
                ),
                TuplesKt.to(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        )
                ),
                TuplesKt.to(
                        StringDecoder.decode(
                                new byte[] {},
                                new byte[] {}
                        ),
                        String.valueOf(System.currentTimeMillis())
                ),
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
        // Logged once per valid call, before the request is sent.
        Telemetry telemetry = Telemetry.instance;
        Bundle eventParams = new Bundle();
        eventParams.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        eventParams.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        eventParams.putString(
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                ),
                StringDecoder.decode(
                        new byte[] {},
                        new byte[] {}
                )
        );
        telemetry.logEvent(eventParams);

        ApiClient client = ApiClient.instance;
        int requestCode = getRequestCode();
        // A new StartupCallback is built per call. Each caller gets only its own outcome, with no
        // shared queue.
        StartupCallback launchCallback = new StartupCallback(callback, this);
        client.sendRequest(requestCode, params2, launchCallback);
    }
}
