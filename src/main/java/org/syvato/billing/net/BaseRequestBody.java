/*
 * Base OkHttp request body that also serves as an IHttpRequest. configure posts the object itself
 * as the body, so subclasses supply the URL and writeTo output. getBaseUrl builds the base address
 * from the remote config default version.
 */
package org.syvato.billing.net;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.billing2.StringDecoder;
import app.core.AppContext;
import app.http2.IHttpRequest;
import remoteconfig.AppRemoteConfig;

public abstract class BaseRequestBody extends RequestBody implements IHttpRequest {

  public static final String DEFAULT_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

  public byte[] body;

  public BaseRequestBody() {
  }


  @Override
  public final void prepare() {
    // Do nothing.
  }

  @Override
  public final long contentLength() {
    // -1 tells OkHttp the length is unknown; only a non-null body gives a fixed length.
    return body == null ? -1 : body.length;
  }

  @Override
  public MediaType contentType() {
    return MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));

  }

  @Override
  public void configure(Request.Builder builder) {
    builder.post(this);
  }



  public String getBaseUrl() {
    String baseUrl = AppRemoteConfig.getInstance(AppContext.getContext()).getDefaultVersion();
    // Appends the decoded suffix only when it is absent, so a URL that already ends with it is not
    // doubled.
    if(!baseUrl.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))){
      baseUrl += StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    return baseUrl;
  }


}
