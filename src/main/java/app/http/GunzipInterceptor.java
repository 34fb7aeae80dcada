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
	 * Decompresses only when Content-Encoding is "gzip" (case-insensitive). A missing header or
	 * any other encoding passes the response through unchanged.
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

		// This is the compressed length, and it is passed on as the length of the decompressed
		// body.
		final long length = response.body().contentLength();
		final BufferedSource gzSource = response.body().source();
		// A missing content type becomes "text/html; charset=UTF-8".
		final MediaType type = response.body().contentType();
		final GzipSource source = new GzipSource(gzSource);
		// The headers are copied unchanged, so Content-Encoding still says gzip after
		// decompression.
		final Headers headers = response.headers().newBuilder().build();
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
