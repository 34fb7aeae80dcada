/*
 * Sends one HTTP request through OkHttp, built from the state of the builder last returned by
 * createBuilder, and reports the result to that builder's callbacks on the main thread. A custom
 * interceptor runs the builder's pending transformers on the outgoing request and reverses them on
 * the response. Socket timeouts go through proceedWithRetry, which uses a retry counter shared by
 * every call of this instance. close() reads the URL, method and body from the listener, so
 * createBuilder must run before it.
 */
package app.network2

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.builder.RequestBuilder
import app.builder.Transformer2
import app.interceptor.HeaderInterceptor
import app.request2.SessionHolder
import app.broadcast.StringDecoder
import app.util5.CodedException
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import response.ResponseBase
import response.ResponseHolder
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class OkHttpRequest(context: Context) : ResponseBase() {

    /**
     * Built once in init and reused for every call of this instance.
     */
    private var client: OkHttpClient? = null

    /**
     * Read at call time by the interceptor, close and the notify methods, so a later createBuilder
     * redirects results of a call already in flight.
     */
    private var listener: ResponseHolder? = null

    /**
     * Fallback charset for decoding a response body whose Content-Type names none.
     */
    private val charset = Charset.forName(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

    /**
     * Counts timeout retries across all calls of this instance; each onResponse resets it to 0.
     */
    private val retryCount = AtomicInteger(0)

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Application interceptors run in the order added, so HeaderInterceptor sees the request
        // before the transformer interceptor.
        val builder =
            OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(true).dns(Dns.SYSTEM)
                .addInterceptor(interceptor = HeaderInterceptor()).addInterceptor(interceptor = object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val holder = listener
                        var current = chain.request()
                        // A null list means the request passes through untouched.
                        val transformers = holder?.pending

                        if (transformers == null) {
                            return chain.proceed(current)
                        }

                        try {
                            for (i in transformers) {
                                // Transformers are chained: each sees the request produced by the
                                // one before, and a null result keeps the current request.
                                val next = i?.transform(current)
                                if (next != null) {
                                    current = next as Request
                                }
                            }
                            val response = chain.proceed(current)
                            // After the response arrives each transformer gets reverse once, then
                            // the list is cleared so the same transformers do not run on a later
                            // request.
                            for (i in transformers) {
                                i?.reverse(response)
                            }
                            transformers.clear()
                            return response
                        } catch (e: SocketTimeoutException) {
                            // Retries with the already transformed request, so transformers are
                            // not applied twice.
                            return proceedWithRetry(chain, current, transformers)
                        } catch (e: Exception) {
                            return chain.proceed(current)
                        }
                    }
                })
        client = builder.build()
    }

    /**
     * getAndAdd returns the old value, so only the first timeout since the last reset gets a
     * guarded retry. Example: retryCount 0 gives attempts 0 and a retry; if that times out, the
     * recursive call sees 1 and goes straight to the unguarded proceed, whose exceptions reach
     * OkHttp.
     */
    fun proceedWithRetry(
        chain: Interceptor.Chain,
        original: Request,
        transformers: ArrayList<Transformer2?>
    ): Response {
        val attempts = retryCount.getAndAdd(1)
        if (attempts < 1) {
            try {
                val response = chain.proceed(original)
                for (i in transformers) {
                    i?.reverse(response)
                }
                transformers.clear()
                return response
            } catch (e: SocketTimeoutException) {
                return proceedWithRetry(chain, original, transformers)
            } catch (e: Exception) {
                return chain.proceed(original)
            }
        }
        return chain.proceed(original)
    }

    override fun createBuilder(): RequestBuilder {
        val builder = OkHttpRequestBuilder(this)
        listener = builder
        return builder
    }

    override fun close() {
        // If app info is missing or the app is not installed, no request is made: each transformer
        // is reversed with null, its errors ignored, and -4114 is posted.
        val app = SessionHolder.instance.appInfo
        if (app == null || !app.isAppInstalledSafe()) {
            val transformers = listener?.pending ?: ArrayList()
            for (transformer in transformers) {
                try {
                    transformer?.reverse(null)
                } catch (e: Exception) {
                }
            }
            transformers.clear()
            postError(-4114, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val url = listener?.tag ?: ""
        val request = Request.Builder().url(url)
        // State 1001 selects GET; otherwise a non-null payload is POSTed, and with no payload the
        // builder keeps OkHttp's default GET.
        if (listener?.state == 1001) {
            request.get()
        } else {
            val body = listener?.payload as RequestBody?
            if (body != null) {
                request.post(body)
            }
        }
        // onStart runs on the calling thread, not through mainHandler.
        listener?.errorInfo?.onStart()
        val call = client?.newCall(request.build())
        if (call != null) {
            // Runs the call asynchronously through Firebase Performance's OkHttp wrapper, which
            // traces it.
            FirebasePerfOkHttpClient.enqueue(call, object : Callback {

                private var text: String? = null

                override fun onFailure(call: Call, e: IOException) {
                    postError(-4113, e.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                override fun onResponse(call: Call, response: Response) {
                    retryCount.set(0)
                    var type = response.body?.contentType()
                    // Uses the charset from Content-Type when present, and the fallback when it is
                    // absent or cannot be read.
                    var chard = if (type != null) {
                        try {
                            type.charset(charset) ?: charset
                        } catch (e: Exception) {
                            charset
                        }
                    } else charset

                    try {
                        if (response.body != null) {
                            val byte = response.body!!.bytes()
                            text = String(byte, chard)
                        } else text = null
                    } catch (e: Exception) {
                        postError(
                            -4113, e.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        return
                    }
                    // An empty or missing body is reported as error -4113 instead of success.
                    if (text != null && text!!.length > 0) {
                        postSuccess(text!!)
                    } else {
                        postError(-4113, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            })

            // Keyed by URL path, so a later call to the same path replaces the earlier entry; the
            // weak reference does not keep the call alive.
            val path = Uri.parse(url)?.path
            if (path != null) {
                HttpCache.cache[path] = WeakReference(call)
            }
        }
    }

    /**
     * Both post methods move the callback onto the main thread.
     */
    fun postError(code: Int, message: String) {
        mainHandler.post { notifyError(code, message) }
    }

    fun postSuccess(text: String) {
        mainHandler.post { notifySuccess(text) }
    }

    private fun notifyError(code: Int, message: String) {
        val holder = listener
        val callback = holder?.errorInfo
        callback?.onError(code, message)
        callback?.onFinish()
    }

    /**
     * onFinish runs whether deliverResult succeeds or throws a CodedException, whose code and
     * message go to onError.
     */
    private fun notifySuccess(text: String) {
        try {
            deliverResult(text)
        } catch (e: CodedException) {
            listener?.errorInfo?.onError(e.errorCode, e.errorMessage)
        } finally {
            listener?.errorInfo?.onFinish()
        }
    }

    /**
     * With no reply object the raw text goes to onSuccess; otherwise resolveToken(false, text)
     * must return non-null data, or -4115 is reported.
     */
    fun deliverResult(text: String) {
        val holder = listener ?: return
        if (holder.reply == null) {
            holder.errorInfo?.onSuccess(text)
            return
        }
        val data = holder.reply?.resolveToken(false, text)
        if (data != null) {
            holder.errorInfo?.onSuccess(data)
        } else {
            holder.errorInfo?.onError(-4115, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            holder.errorInfo?.onFinish()
        }
    }
}
