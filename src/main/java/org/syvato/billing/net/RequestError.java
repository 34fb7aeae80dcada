/*
 * Error value carrying a numeric code and a message. It extends Throwable so it can also be
 * thrown. When no message is given, getMessage(int) supplies a default for the code.
 */
package org.syvato.billing.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.billing2.StringDecoder;

public class RequestError extends Throwable implements Serializable {

  public static final String DEFAULT_MESSAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
  //成功
  public static final int REQUEST_SUCCEED = 1;
  /**
   * A separate value from REQUEST_SUCCEED. ProductResponseParser attaches it when the server code
   * is not REQUEST_SUCCEED.
   */
  public static final int SUCCESS = 200;
  //参数错误
  public static final int REQUEST_FAIL_PARAM_ERROR = 400;
  //请求错误，请求错误等
  public static final int REQUEST_FAIL_SERVER_ERROR = 500;
  //返回的结构没找到
  public static final int REQUEST_FAIL_SERVER_RESULT_NOT_EXISTS = 401;
  //服务器返回数据json解析错误
  public static final int REQUEST_FAIL_SERVER_JSON_PARSE = 402;
  /**
   * Has no case in getMessage(int), so without an explicit message it gets the empty string.
   */
  public static final int REQUEST_FAIL_SERVER_STRATEGY_NOT_EXISTS = 403;


  //错误码
  public int code;

  //message
  public String message;

  public RequestError(int code) {
    this(code, "");
  }

  public RequestError(int code, String message) {
    this.code = code;
    //如果没有被指定message，则按照错误码获取
    if (TextUtils.isEmpty(message)) {
      this.message = getMessage(code);
    } else {
      this.message = message;
    }
  }

  /**
   * Overloads rather than overrides Throwable.getMessage(). The no-arg version still returns null,
   * because no detail message is passed to the superclass.
   */
  public String getMessage(int code) {
    switch (code) {
      case REQUEST_FAIL_PARAM_ERROR: {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
      }
      case REQUEST_FAIL_SERVER_ERROR: {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
      }
      case REQUEST_FAIL_SERVER_RESULT_NOT_EXISTS: {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
      }
      case REQUEST_FAIL_SERVER_JSON_PARSE: {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
      }
      // Codes without a case, including REQUEST_SUCCEED and SUCCESS, map to an empty message.
      default:
        return "";
    }
  }

  @Override
  @NonNull
  public String toString() {
    return "";
  }
}
