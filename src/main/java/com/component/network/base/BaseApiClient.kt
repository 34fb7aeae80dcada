/*
 * Builds Retrofit services over one shared OkHttp client whose interceptors rewrite outgoing POST
 * JSON bodies. A UTF-8 JSON body gets a baseInfo object with device and app details plus one fixed
 * key, then passes through PayloadCodec and is sent as octet-stream with the subclass cookie.
 * Subclasses supply the cookie, base URL, session check and extra client setup. When hasSession is
 * false, or the rewrite fails twice, a local 200 response carrying fallbackJson is returned
 * instead.
 */
package com.component.network.base

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.component.cornerstone.AppHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import h0.ByteReader
import h0.PayloadCodec
import h0.StreamSource
import app.core.AppContext
import core.ChannelUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import ads.util.DeviceIds
import config.ConfigReader
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.nio.charset.Charset
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

abstract class BaseApiClient {

    abstract fun getCookie(): String

    abstract fun getBaseUrl(): String

    /**
     * 返回false时请求不会发出，直接返回兜底响应
     */
    abstract fun hasSession(): Boolean

    protected val failureCode = 601

    protected val reserveCode = 40012

    /**
     * Lenient parsing accepts malformed JSON, and special float values let NaN and Infinity be
     * serialized instead of throwing.
     */
    protected val gson: Gson = GsonBuilder()
        .setLenient()
        .serializeSpecialFloatingPointValues()
        .create()

    protected val utf8Charset: Charset = Charset.forName("UTF-8")

    private val octetStreamType: MediaType? = "application/octet-stream".toMediaTypeOrNull()

    private val productId = "37600"

    /**
     * Its code 500000 is non-zero, so ApiResponse.isSuccess returns false for any reply parsed
     * from this body.
     */
    private val fallbackJson = "{\"logId\":\"1111111111111\",\"code\":500000,\"message\":\"user login fail\"}"

    /**
     * Built on the first access of okHttpClient, usually from createService. Application
     * interceptors run in the order they are added, so the cookie interceptor wraps intercept
     * below, and interceptors added in configureClient run after both.
     */
    private val okHttpClientLazy = lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(25, TimeUnit.SECONDS)
            writeTimeout(25, TimeUnit.SECONDS)
            readTimeout(25, TimeUnit.SECONDS)
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request().newBuilder()
                        .header("Cookie", getCookie())
                        .build()
                    val resp = chain.proceed(request)

                    // 读取body内容并重新设置到响应中
                    val respBody = resp.body
                    // Reading the body consumes it, so the string is wrapped again with the same
                    // content type to let callers read it.
                    val content = respBody?.string() ?: ""
                    val mt = respBody?.contentType()
                    val newResp = resp.newBuilder()
                        .body(content.toResponseBody(mt))
                        .build()
                    return newResp
                }
            })
            addInterceptor { chain ->
                intercept(chain, false)
            }
            // 给子类扩展的机会
            configureClient(this)
        }.build()
    }

    protected val okHttpClient: OkHttpClient by okHttpClientLazy

    private val supportedLanguages = setOf("en", "es", "fr", "de", "it", "pt", "ja", "ko", "in", "zh")

    /**
     * networkOperator holds the MCC followed by the MNC, so the first three characters are the
     * MCC; an empty operator or any exception yields an empty string.
     */
    protected fun getCarrierCode(): String {
        return try {
            val tm = AppHolder.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.networkOperator.let {
                if (it.isEmpty()) "" else it.substring(0, 3)
            }
        } catch (e: Throwable) {
            ""
        }
    }

    abstract fun configureClient(builder: OkHttpClient.Builder)

    fun buildBaseInfo(): JSONObject {
        val ctx = AppHolder.application
        val baseInfo = JSONObject()
        val sigHash = AppContext.sigHash()
        baseInfo.put("ccode", getCarrierCode())
        baseInfo.put("locale", resolveLocale())
        baseInfo.put("packageName", ctx.packageName)
        baseInfo.put("clientId", ConfigReader.getNewClientId())
        baseInfo.put("pid", productId)
        baseInfo.put("channelId", ChannelUtils.getChannel())
        baseInfo.put("versionCode", AppContext.getVersionCode())
        baseInfo.put("versionName", AppContext.getVersionName())
        baseInfo.put("model", Build.MODEL)
        baseInfo.put("localZone", TimeZone.getDefault().rawOffset)
        baseInfo.put("sigHash", sigHash)
        baseInfo.put("androidId", DeviceIds.androidId(AppHolder.application))
        return baseInfo
    }

    fun <T> createService(tClass: Class<T>?): T {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(getBaseUrl())
            .build()
            .create(tClass)
    }

    /**
     * isFallback marks the second attempt: the first failure reruns the whole rewrite once, and a
     * failure on that retry returns fallbackResponse.
     */
    private fun intercept(chain: Interceptor.Chain, isFallback: Boolean): Response {
        val request = chain.request()
        try {
            if (!"POST".equals(request.method, true)) {
                return chain.proceed(request)
            }

            val body = request.body ?: return chain.proceed(request)
            val mediaType = body.contentType() ?: return chain.proceed(request)
            val charset = mediaType.charset() ?: return chain.proceed(request)
            // Only bodies that declare a UTF-8 charset, such as application/json; charset=UTF-8
            // from the Gson converter, are rewritten; all others go out unchanged.
            if (!charset.contains(utf8Charset)) {
                return chain.proceed(request)
            }
            val buffer = Buffer()
            body.writeTo(buffer)
            val json = buffer.readString(charset)
            // A body that is not a JSON object throws here and takes the retry path in the catch
            // block.
            val jsonObject = JSONObject(json)
            jsonObject.put("baseInfo", buildBaseInfo())
            jsonObject.put("com.jaldera.chat.", "102210142")
            val biddingRequest = jsonObject.toString().toByteArray()
            val frame = buildRequestBody(biddingRequest)
            // The session check runs after the body is built, but a false result still skips the
            // network call and returns the fallback body.
            if (!hasSession()) {
                return fallbackResponse(request)
            }
            val requestBuilder = request.newBuilder()
            requestBuilder.header("cookie", getCookie())

            val response = chain.proceed(requestBuilder.post(frame).build())
            if (!response.isSuccessful) return response

            val (newResponse, _) = readResponseBody(response)
            return newResponse
        } catch (error: Exception) {
            error.printStackTrace()
            return if (isFallback) fallbackResponse(request)
            else intercept(chain, true)
        }
    }

    private fun readResponseBody(response: Response): Pair<Response, String> {
        // The whole body is read into memory. If the body is absent, the non-null assertion
        // throws, and intercept's catch turns that into a retry.
        val bodyBytes = ByteReader.readAll(StreamSource(response.body!!.byteStream()))
        val newResponse = response.newBuilder()
            .body(bodyBytes.toResponseBody(octetStreamType))
            .build()
        val content = String(bodyBytes, Charsets.UTF_8)
        return newResponse to content
    }

    private fun buildRequestBody(payload: ByteArray): RequestBody {
        val encoded = PayloadCodec(payload)
            .encodeStage()
            .packStage()
            .finish()
        return encoded.toRequestBody(octetStreamType)
    }

    private fun getSystemLocale(): Locale? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.getDefault(Locale.Category.DISPLAY)
        } else {
            Locale.getDefault()
        }
    }

    /**
     * Falls back to Locale.US when no locale is available or its language is not in
     * supportedLanguages. For example, a ru_RU device reports en_US, while pt_BR is kept.
     */
    private fun resolveLocale(): Locale {
        var loc: Locale? = getSystemLocale()

        if (loc == null) {
            loc = Locale.US
        }
        if (!supportedLanguages.contains(loc.language)) {
            loc = Locale.US
        }
        return loc
    }

    /**
     * Status 200 with the fixed body lets Retrofit parse it like a normal reply, so callers see
     * the failure through the JSON code rather than an exception.
     */
    private fun fallbackResponse(request: Request): Response {
        return Response.Builder()
            .code(200)
            .message("OK")
            .request(request)
            .body(fallbackJson.toResponseBody(null))
            .protocol(Protocol.HTTP_1_1)
            .request(request)
            .build()
    }
}
