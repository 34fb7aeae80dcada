/*
 * Sends one request through a shared OkHttp client and turns the outcome into an HttpResult.
 * execute asks the request unit for its URL, calls prepare, and builds a network-only request with
 * a freshly generated User-Agent. It then lets the unit set method and body through configure and
 * creates the static client on first use. Codes below 400 go to the parser; status -2 marks an
 * HTTP error code or a null response, and -1 marks any exception.
 */
package app.http2;

import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.Collections;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import app.core.AppContext;
import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * 基于 OkHttp 3 的统一 HTTP 请求调度。
 */
public abstract class HttpHelper {

    public static String userAgent() {
        StringBuilder info = new StringBuilder();
        String appendValue = Build.VERSION.RELEASE;
        info.append("Android ");

        if (!TextUtils.isEmpty(appendValue)) {
            info.append(appendValue);
        } else {
            info.append("1.0");
        }
        info.append("; ");
        // Only the first preferred locale is used, for example en_US.
        appendValue = LocaleListCompat.getDefault().get(0).toString();
        info.append(appendValue);
        info.append("; ");
        appendValue = Build.MODEL;
        if (!TextUtils.isEmpty(appendValue)) {
            info.append(appendValue);
        }
        info.append(" Build/");
        appendValue = Build.ID;
        info.append(appendValue);

        // The package name's CRC32 is taken over its bytes in the platform default charset and
        // printed as an unsigned decimal. It follows Build.ID with no separator.
        CRC32 criCRC = new CRC32();
        String packageName = AppContext.getContext().getPackageName();
        criCRC.update(packageName.getBytes());
        // 追加包名的 CRC32 值、AppContext 提供的标识以及当前系统时间
        info.append(criCRC.getValue()).append(AppContext.getDeviceKey()).append('Q').append(System.currentTimeMillis());

        // 将生成的 User-Agent 字符串进行过滤，去掉所有非标准可见 ASCII 字符
        appendValue = info.toString();
        // Keeps only printable ASCII 32 to 126, since OkHttp rejects other characters in header
        // values. For example, a model name containing é loses that character instead of failing
        // the request.
        info = new StringBuilder();
        for (int index = 0; index < appendValue.length(); index++) {
            final char ch = appendValue.charAt(index);
            if (ch >= 32 && ch <= 126) {
                info.append(ch);
            }
        }
        return info.toString();
    }

    public static OkHttpClient createClient() {
        // Zero core threads and a SynchronousQueue mean threads exist only while calls run, up to
        // 20, and idle ones exit after 10 seconds. The dispatcher limits apply to queued
        // asynchronous calls.
        Dispatcher dispatcher = new Dispatcher(new ThreadPoolExecutor(0, 20, 10, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp DisZ", false)));
        dispatcher.setMaxRequests(24);
        dispatcher.setMaxRequestsPerHost(8);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true)
                .dispatcher(dispatcher)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                .retryOnConnectionFailure(true);
        try {
            return builder.build();
        } catch (AssertionError e) {
            // 构建失败时退回到仅明文连接的配置
            builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.CLEARTEXT)));
            return builder.build();
        }
    }

    /**
     * Shared by all execute calls; execute creates it only if it is still null.
     */
    public static OkHttpClient client;

    /**
     * 发起网络请求并解析响应。
     *
     * @param request 请求单元
     * @param parser 响应解析器
     * @return 解析结果；4xx/5xx 或无响应时状态为 -2，异常时状态为 -1
     */
    public static HttpResult execute(IHttpRequest request, ResponseParser parser) {
        HttpResult result;
        Response response = null;
        try {
            final String userAgent = userAgent();
            final String url = request.url();

            // prepare must run before configure; a CapturedRequestBody fills its byte array here
            // so its length is known when configure posts it.
            request.prepare();
            Request.Builder builder = new Request.Builder();
            // FORCE_NETWORK bypasses any response cache. Removing then adding leaves exactly one
            // User-Agent before configure adds its own settings.
            builder.url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", userAgent);
            request.configure(builder);

            Request rq = builder.build();
            if (client == null) {
                client = createClient();
            }
            // Runs the call synchronously on the calling thread while recording performance
            // metrics.
            response = FirebasePerfOkHttpClient.execute(client.newCall(rq));
            if (response != null) {
                // Example: 404 yields HttpResult(-2, 404), while 200 or 304 is passed to the
                // parser.
                int code = response.code();
                // 4xx/5xx 不交给解析器，直接以状态 -2 与 HTTP 状态码返回给调用者。
                result = (code >= 400)
                        ? new HttpResult(-2, code)
                        : parser.parse(response);
            } else {
                // 一般情况下不可能
                result = new HttpResult(-2, 0);
            }
        } catch (Exception e) {
            // Covers failures in url, prepare, the builder, the network or the parser. code is 0
            // unless a response was already received.
            result = new HttpResult(-1, response != null ? response.code() : 0);
        } finally {
            if (response != null){
                try {
                    // The parser must finish reading the body inside parse, because the response
                    // is closed here in every path.
                    response.close();
                } catch (Exception ignored) {
                    // ignored
                }
            }
        }
        return result;
    }
}
