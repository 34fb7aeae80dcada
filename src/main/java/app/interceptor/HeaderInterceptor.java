package app.interceptor;

import java.io.IOException;

import account.Escaper;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the signed-in user's session token as the Cookie of every account request (when there is one).
 */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = Escaper.getString("");
        if (token.isEmpty() || request.header("Cookie") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Cookie", token).build());
    }
}
