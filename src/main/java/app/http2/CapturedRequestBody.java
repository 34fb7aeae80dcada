package app.http2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * 先将请求体内容写入字节数组, 再由 contentLength() 返回其长度的 OkHttp RequestBody 基类。
 * <p>
 * 长度未知的流式请求体会使 OkHttp 使用 Transfer-Encoding: chunked。
 * 通过在 {@link #prepare()} 中将所有内容序列化为字节数组, {@link #contentLength()} 返回确定
 * 的非负值, OkHttp 会产出 Content-Length 头。
 * <p>
 * 子类实现 {@link #writeContent(BufferedSink)} 描述实际的请求体写入逻辑, 并实现
 * {@link IHttpRequest#url()}; {@link IHttpRequest#configure(Request.Builder)} 已实现为
 * {@code builder.post(this)}。
 */
public abstract class CapturedRequestBody extends RequestBody implements IHttpRequest {

    /**
     * Stays null until prepare() succeeds. While null, contentLength() is -1 and writeTo() sends
     * nothing.
     */
    public byte[] body;

    /** 在构造请求前调用, 将请求体内容写入字节数组; 写入失败时保持原内容 */
    @Override
    public final void prepare() {
        // Declared outside the try so the finally block can close whatever was opened.
        ByteArrayOutputStream out = null;
        BufferedSink sink = null;
        try {
            out = new ByteArrayOutputStream();
            sink = Okio.buffer(Okio.sink(out));
            writeContent(sink);
            // Flush before toByteArray(), or bytes still held in the Okio buffer would be missing.
            sink.flush();
            // Assigned only after a full write, so a failed writeContent leaves the previous body
            // in place.
            body = out.toByteArray();
        } catch (Exception e) {
            // With no earlier body, an empty request would be sent as if it had succeeded.
            if (body == null) {
                throw new IllegalStateException("writeContent failed", e);
            }
        } finally {
            if (sink != null) {
                try { sink.close(); } catch (IOException ignored) {}
            }
            if (out != null) {
                try { out.close(); } catch (IOException ignored) {}
            }
        }
    }

    /**
     * 子类实现: 将请求体的实际内容写入给定的 BufferedSink。
     * <p>
     * 本方法会在 {@link #prepare()} 中被调用以捕获内容。本方法内所写入的数据, 将作为最终 HTTP
     * 请求体的字节数组。
     *
     * @param sink 写入目标
     * @throws IOException IO 异常
     */
    public abstract void writeContent(BufferedSink sink) throws IOException;

    @Override
    public final long contentLength() {
        // -1 tells OkHttp the length is unknown, which makes it use chunked encoding.
        return body == null ? -1L : body.length;
    }

    @Override
    public final MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        if (body != null) {
            sink.write(body);
            sink.flush();
        }
    }

    @Override
    public void configure(Request.Builder builder) {
        // Must run after prepare(), since the length and the bytes both come from body.
        // HttpHelper.execute keeps this order.
        builder.post(this);
    }
}
