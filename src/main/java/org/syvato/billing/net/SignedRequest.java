/*
 * Request body that sends sorted key-value pairs. Subclasses fill a parameter map, call signParams
 * to add a signature entry, then call setParams, setPath and setToken. At send time, configure
 * adds the token header and posts, url joins the base URL and path, and writeTo serializes the map
 * through buildQueryString.
 */
package org.syvato.billing.net;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import okhttp3.Request;

import okio.BufferedSink;

import app.billing2.StringDecoder;
import app.billing3.RsaSigner;
import remoteconfig.ConfigState;

public abstract class SignedRequest extends BaseRequestBody {
  public static final String SIGN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

  public String token;
  /**
   * 请求的参数
   */
  public Map params;
  /**
   * 请求的路径
   */
  public String path;

  @Override
  public String url() {
    // path must be set first; a null path is appended as the text "null".
    return getBaseUrl() + path;
  }

  @Override
  public void configure(Request.Builder builder) {
    // A null or empty token means no header is added; the request is still posted.
    if (token != null && !token.isEmpty()) {
      builder.header(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
    }
    super.configure(builder);
  }

  /**
   * 生成queryString
   *
   * @param parameters 请求参数
   *
   * @return 请求参数的string
   */
  public String buildQueryString(Map parameters) {

    // Sorting the keys makes the output order stable regardless of HashMap iteration. Every key
    // must be a String, or toArray throws ArrayStoreException.
    final String[] sortedFieldNames = (String[]) parameters.keySet().toArray(new String[0]);
    Arrays.sort(sortedFieldNames);
    final StringBuilder url = new StringBuilder();
    for (String key : sortedFieldNames) {
      url.append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(parameters.get(key)).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    final String result = url.toString();
    // Drops the final character of the joined text. An empty map makes the length 0, and
    // substring(0, -1) then throws StringIndexOutOfBoundsException.
    return result.substring(0, result.length() - 1);
  }


  /**
   * 获取签名，并放入参数中
   */
  public void signParams(Map parameters) {
    ArrayList<Map.Entry<String, String>> toBeSortedList = new ArrayList<Map.Entry<String, String>>(parameters.entrySet());
    Collections.sort(toBeSortedList, new Comparator<Map.Entry<String, String>>() {
      public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        return o1.getKey().compareTo(o2.getKey());
      }
    });
    final String[] sortedFieldNames = (String[]) parameters.keySet().toArray(new String[0]);
    Arrays.sort(sortedFieldNames);
    final StringBuilder url = new StringBuilder();
    // Uses the same sorted order as buildQueryString, but without the separator appended after
    // each pair.
    for (String key : sortedFieldNames) {
      url.append(key).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(parameters.get(key));
    }

    // The concatenation goes through a regex replaceAll before signing. The user id from
    // ConfigState is handed to the signer alongside it.
    final String signStr = RsaSigner.signWithPrivateKey(url.toString().replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), ConfigState.getUserId());

    // A null signature leaves the map without a signature entry, and the request goes out
    // unsigned.
    if (signStr != null) {
      // Adding the signature changes the map, so the signature appears in the sent body but not in
      // the text that was signed.
      parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), URLEncoder.encode(signStr));
    }
  }


  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // Rebuilt from params on every call, so a repeated write produces the same bytes as long as
    // the map is unchanged.
    String queryString = buildQueryString(params);
    sink.writeString(queryString, StandardCharsets.UTF_8);
    sink.flush();
  }

  /**
   * 设置Token
   *
   * @param token
   */
  public void setToken(String token) {
    this.token = token;
  }

  /**
   * 设置参数
   *
   * @param params
   */
  public void setParams(Map params) {
    this.params = params;
  }

  /**
   * 设置路径
   *
   * @param path
   */
  public void setPath(String path) {
    this.path = path;
  }

}
