/*
 * Sends device bind requests over one shared OkHttp client and tracks each in-flight call by an
 * integer ID. postRequest builds a POST from the request's encoded body, URL and common headers.
 * enqueueCall then assigns an ID, registers the call, stores the ID in the request's status and
 * enqueues it. Results are delivered on the main handler, and each outcome ends with cancelCall,
 * which unregisters the ID. postRequest returns that ID, or -1 when the body or URL cannot be
 * built.
 */
package app.http;

import android.text.TextUtils;
import android.util.SparseArray;

import app.net.media.MediaTypes;
import app.push.MainHandlerHolder;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class HttpRequests {
    /**
     * getAndIncrement gives each call its own ID, counting up from Integer.MIN_VALUE + 1 and
     * wrapping on overflow.
     */
    public static AtomicInteger requestIds = new AtomicInteger(Integer.MIN_VALUE+1);

    /**
     * Declared volatile so the double-checked lock in getClient publishes a fully built client to
     * other threads.
     */
    public static volatile OkHttpClient client = null;
    public static Handler mainHandler = null;

    public static Integer typeOne = 1;
    public static Integer typeTwo = 2;

    /**
     * Maps request IDs to their Call. Entries are added in enqueueCall and removed by cancelCall.
     */
    public static SparseArray activeCalls = new SparseArray();

    /**
     * Builds the client once, under the class lock, with 30-second connect and read timeouts. The
     * gunzip interceptor is added before the logging one, so logging sees the still-compressed
     * response. Because buildHeaders sets Accept-Encoding itself, OkHttp does not decompress
     * bodies on its own.
     */
    public static OkHttpClient getClient() {
        if (null == client) {
            synchronized (HttpRequests.class) {
                if (null == client) {
                    LoggingInterceptor logger = new LoggingInterceptor(new LoggingInterceptor.Logger2() {
                        @Override
                        public void log(String message) {
                        }
                    });
                    logger.setLevel(LoggingInterceptor.Level.BODY);
                    client = new OkHttpClient()
                            .newBuilder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30,TimeUnit.SECONDS)
                            .addInterceptor(new GunzipInterceptor())
                            .addInterceptor(logger)
                            .build();
                }
            }
        }
        return client;
    }

    // makes sure the main-thread handler and the HTTP client exist
    public static void ensureInitialized() {
        MainHandlerHolder.getInstance();
        getClient();
    }

    // common request headers
    public static Headers buildHeaders() {
        // Header values come from ContentEncoder, UserAgent and RequestParams; X-version carries
        // the common parameter string.
        HashMap headers = new HashMap();
        headers.put("Accept-Encoding", ContentEncoder.getAcceptEncoding());
        headers.put("Content-Encoding", "gzip");
        headers.put("User-Agent", UserAgent.getUserAgent());
        headers.put("X-version", RequestParams.buildCommonParams());

        if (headers.size() <= 0) {
            return null;
        }

        Set entrySet = headers.keySet();
        if ((null != entrySet) && entrySet.size() > 0) {
            Headers.Builder headerBuilder = new Headers.Builder();

            for(String key : (Set<String>) entrySet) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // HashMap order is unspecified, so the headers may be added in any order.
                headerBuilder.set(key, (String)headers.get(key));
            }
            return headerBuilder.build();
        }

        return null;
    }


    /**
     * Thin wrappers over activeCalls; getCall returns null for an unknown ID.
     */
    public static void putCall(int reqId, Call call) {
        activeCalls.put(reqId, call);
    }

    public static Call getCall(int reqId) {
        return (Call) activeCalls.get(reqId);
    }

    public static void removeCall(int reqId) {
        activeCalls.remove(reqId);
    }

    /**
     * Returns false when there is no client, no registered calls or an unknown ID.
     * Otherwise it cancels the call if it is still running, unregisters it and returns true.
     * Completion callbacks use it just to unregister.
     */
    public static boolean cancelCall(int reqId) {
        if ( ((client == null) || (activeCalls.size() <= 0)) ) {
            return false;
        }

        Call call = getCall(reqId);
        if (call == null) {
            return false;
        }

        if (!call.isCanceled()) {
            call.cancel();
        }

        removeCall(reqId);
        return true;
    }


    /**
     * Runs on the caller's thread until the call is enqueued; only the network work and the
     * callbacks happen elsewhere.
     */
    public static int postRequest(final DeviceBindRequest request, final SuccessListener successListener, final ErrorListener errorListener) {
        ensureInitialized();

        RequestBody requestBody;
        try {
            // If the body cannot be encoded, the failure goes to errorListener later on the main
            // handler, and -1 is returned at once.
            requestBody = RequestBody.create(MediaTypes.rawMediaType, request.getEncodedBody());
        } catch (Exception e) {
            e.printStackTrace();

            MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (null != errorListener) {
                        errorListener.onError(new PushException(e));
                    }
                    cancelCall(request.getStatus());
                }
            });

            return -1;
        }

        Request.Builder builder = new Request.Builder();
        Headers headers = buildHeaders();
        if (headers != null) {
            builder.headers(headers);
        }
        try {
            // If Request.Builder rejects the URL, this returns -1 directly and calls no listener.
            builder.url(request.getBindUrl());
        } catch (Exception e) {
            return -1;
        }

        builder.post(requestBody);

        Request httpRequest = builder.build();
        // newCall only creates the call; nothing is sent until enqueueCall.
        final Call call = getClient().newCall(httpRequest);

        return enqueueCall(call, request, successListener, errorListener);
    }

    /**
     * Listener calls are posted to the main handler. Every
     * path then calls cancelCall with the ID stored in the request's status.
     */
    public static int enqueueCall(final Call call, final DeviceBindRequest request, final SuccessListener successListener,
                                  final ErrorListener errorListener) {

        // The ID is assigned and stored before the call is enqueued.
        int requestId = requestIds.getAndIncrement();

        putCall(requestId, call);
        // The callbacks read the ID back through request.getStatus, so the request object carries
        // it to cancelCall.
        request.setStatus(requestId);

        // The Firebase wrapper enqueues the call and records network metrics. OkHttp runs these
        // callbacks on worker threads, hence the posts to the main handler.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != errorListener) {
                            errorListener.onError(new PushException(e));
                        }
                        cancelCall(request.getStatus());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here on the worker thread, because string() does blocking
                    // I/O; only the text and the success flag pass to the main thread.
                    final String responseText =  response.body().string();
                    final boolean successful = response.isSuccessful();

                    MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = null;
                            try {
                                // A non-2xx status or a blank body leaves jsonObject null and is
                                // reported as an error. Text that is not a JSON object throws
                                // JSONException into the catch below.
                                if (successful && !TextUtils.isEmpty(responseText)) {
                                    jsonObject = new JSONObject(responseText);
                                }
                                if ((null != jsonObject)) {
                                    ResponseData data = new ResponseData();
                                    data.json = jsonObject;
                                    if (null != successListener) {
                                        successListener.onSuccess(data);
                                    }
                                    cancelCall(request.getStatus());
                                } else {
                                    if (null != errorListener) {
                                        errorListener.onError(new PushException("No content in response"));
                                    }
                                    cancelCall(request.getStatus());
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();

                                if (null != errorListener) {
                                    errorListener.onError(new PushException(e));
                                }
                                cancelCall(request.getStatus());
                            }
                        }
                    });
                } catch (final Throwable throwable) {
                    // This failure path also reports to errorListener through the main handler.
                    throwable.printStackTrace();

                    MainHandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != errorListener) {
                                errorListener.onError(new PushException(throwable));
                            }
                            cancelCall(request.getStatus());
                        }
                    });
                }
            }
        });

        // The ID is returned right away, before the call finishes, and can be passed to cancelCall
        // to abort it.
        return requestId;
    }



    /**
     * Keeps only the printable ASCII characters of the given text.
     */
    public static String stripNonPrintable(String body) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            // The range 32 to 126 runs from space to tilde, so tabs, newlines and every non-ASCII
            // character, such as é, are dropped.
            if ((c >= 32) && (c <= 126)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

}
