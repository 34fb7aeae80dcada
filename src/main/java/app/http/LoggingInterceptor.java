/*
 * Interceptor whose level decides how much of each exchange it inspects. NONE passes straight
 * through, and HEADERS walks the request and response headers. BODY also buffers bodies that are
 * not content-encoded and checks whether they look like text. A call that throws is reported
 * through the Logger2 given at construction and rethrown as an IOException.
 */
package app.http;

import android.os.SystemClock;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger2 {
        void log(String message);
    }

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Logger2 logger;

    /**
     * Declared volatile so a level set from another thread is seen. intercept copies it once, so
     * each call uses a single level.
     */
    public volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger2 logger) {
        this.logger = logger;
    }

    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Null is rejected; the method returns this so calls can be chained.
     */
    public LoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level is null. to use Level.NONE replace.");
        }
        this.level = level;
        return this;
    }

    /**
     * identity means no encoding, so only other values such as gzip count as encoded; a missing
     * header counts as not encoded.
     */
    public final boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        try {
            SystemClock.elapsedRealtime();
            request.url().toString();
        } catch (Exception e) {
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // Application interceptors have no connection, so HTTP/1.1 is assumed in that case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;

        if (!logHeaders && hasRequestBody) {
            requestBody.contentLength();
        }

        if (logHeaders) {
            if (hasRequestBody) {
                requestBody.contentType();
                requestBody.contentLength();
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                if ("Content-Type".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name)) {
                    continue;
                }
            }

            // Encoded bodies are skipped because their bytes are compressed. writeTo serializes
            // the body into a local buffer for inspection.
            if (logBody && hasRequestBody && !isEncoded(request.headers())) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    contentType.charset(UTF8);
                }

                isPlaintext(buffer);
            }
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            // Any exception, runtime ones included, is logged and rethrown as an IOException
            // carrying only the message, so callers see IOException whatever the original type
            // was.
            response = chain.proceed(request);
        } catch (Exception e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw new IOException(e.getMessage());
        }

        try {
            SystemClock.elapsedRealtime();
        } catch (Exception e) {
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        // This is -1 when the length is unknown, as with chunked responses.
        long contentLength = responseBody.contentLength();

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
            }

            if (logBody && !isEncoded(response.headers())) {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                // source.buffer() is the source's own buffer, so inspecting it without reading
                // leaves the whole body available to the caller.
                Buffer buffer = source.buffer();

                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        // An unsupported charset ends inspection, and the response is returned as
                        // it is.
                        return response;
                    }
                }

                isPlaintext(buffer);
            }
        }
        return response;
    }
}
