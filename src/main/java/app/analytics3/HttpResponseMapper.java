/*
 * Turns a successful OkHttp response into an HttpResult carrying 0 and the HTTP status code, such
 * as 200.
 */
package app.analytics3;

import okhttp3.Response;

import app.http2.HttpResult;
import app.http2.SuccessResponseHandler;

public class HttpResponseMapper extends SuccessResponseHandler {
   @Override
   public HttpResult handleSuccess(Response response) {
      return new HttpResult(0, response.code());
   }
}
