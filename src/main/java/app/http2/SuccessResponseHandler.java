/*
 * Subclasses handle only 2xx responses; any other code becomes status -2 carrying that HTTP code.
 */
package app.http2;

import okhttp3.Response;

/**
 * 模板方法装饰器：在 2xx 时委派给子类，非 2xx 统一返回状态 -2 与 HTTP 状态码。
 */
public abstract class SuccessResponseHandler implements ResponseParser {

    public abstract HttpResult handleSuccess(Response response);

    @Override
    public final HttpResult parse(Response response) {
        if (response.isSuccessful()) {
            return handleSuccess(response);
        }
        return new HttpResult(-2, response.code());
    }
}
