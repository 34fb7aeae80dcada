/*
 * Interceptor that decompresses gzip responses before the rest of the client sees them. intercept
 * forwards the request unchanged and passes the response to gunzip.
 */
package app.http;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public class GunzipInterceptor implements Interceptor {

	/**
	 * Returns the response untouched when it has no body, or when its Content-Encoding is absent
	 * or anything other than gzip (case ignored). Otherwise it wraps the body source in a
	 * GzipSource, which inflates the data lazily as the body is read.
	 */
	public final Response gunzip(Response response) {
		if (response.body() == null) {
			return response;
		}

		String enc = response.headers().get("Content-Encoding");
		if (enc == null) {
			return response;
		}

		boolean needGzip = "gzip".equalsIgnoreCase(enc);
		if (!needGzip) {
			return response;
		}

		// The decompressed length is not known in advance, so it is passed on as unknown (-1).
		final long length = -1L;
		final BufferedSource gzSource = response.body().source();
		final MediaType type = response.body().contentType();
		final GzipSource source = new GzipSource(gzSource);
		// Content-Encoding and Content-Length describe the compressed body, so they are dropped
		// after decompression.
		final Headers headers = response.headers().newBuilder()
				.removeAll("Content-Encoding").removeAll("Content-Length").build();
		response = response.newBuilder()
				.headers(headers)
				.body(
						new RealResponseBody(
								type == null ? "text/html; charset=UTF-8" : type.toString(),
								length,
								Okio.buffer(source)

						))
				.build();

		return response;
	}


	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response resp = chain.proceed(request);
		return gunzip(resp);
	}
}
