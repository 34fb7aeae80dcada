/*
 * An OkHttp request body that sends the bytes in the public body field as application/json, and
 * registers itself as the POST body of a request builder in configure.
 */
package alnolix;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

import app.http2.IHttpRequest;

/**
 * Request body that posts a prepared JSON payload.
 */
public abstract class JsonRequestBody extends RequestBody implements IHttpRequest {

    public byte[] body;

    @Override
    public final void prepare() {
    }

    @Override
    public final long contentLength() {
        // A null body reports length -1, which OkHttp reads as unknown length, and writeTo then
        // writes nothing.
        if (body == null) return -1L;
        return body.length;
    }

    @Override
    public final MediaType contentType() {
        return MediaType.parse("application/json");
    }

    @Override
    public void configure(Request.Builder builder) {
        builder.post(this);
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        if (body != null) {
            sink.write(body);
            sink.flush();
        }
    }
}
