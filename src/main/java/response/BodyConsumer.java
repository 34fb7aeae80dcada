package response;

import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.builder.Transformer2;
import app.broadcast.StringDecoder;

public abstract class BodyConsumer implements Transformer2 {

  @Override
  public Object reverse(Object raw) {
    return readAndClose((Response) raw);
  }

  /**
   * Reads the response body into a string, hands it to {@link #onBodyRead(String)}
   * and releases the body buffer afterwards.
   *
   * @param response param
   *
   * @return response
   */
  @SuppressWarnings({"ExcessiveLambdaUsage", "CastCanBeRemovedNarrowingVariableType"})
  public Response readAndClose(Response response) {
    if (response == null) {
      onBodyRead(null);
      return null;
    }
    String content = null;
    Buffer buffer;
    try {
      ResponseBody body = response.body();
      BufferedSource source = body == null ? null : body.source();
      if (source != null) {
        source.request(Long.MAX_VALUE);
      }
      buffer = source == null ? null : source.getBuffer();
    } catch (Exception e) {
      return response;
    }

    try {
      Buffer copy = null;
      if (buffer != null) {
        copy = buffer.clone();
        if (copy != null) {
          content = copy.readString(Charset.forName(
            StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
      }
      onBodyRead(content);
    } catch (Exception e) {
      // ignored
    } finally {
      if (buffer != null) {
        buffer.clear();
        buffer.close();
      }
    }
    return response;
  }

  /**
   * Returns result to further handling.
   *
   * @param content http response body data
   *
   * @return result
   */
  public abstract String onBodyRead(String content);
}
