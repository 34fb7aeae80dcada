/*
 * Serializable holder for the code, message, log id and attached RequestError, which response
 * parsers fill through the setters.
 */
package org.syvato.billing.net;

import java.io.Serializable;

public class BaseResponse implements Serializable {

  // 错误码信息
  protected int code = RequestError.REQUEST_FAIL_SERVER_ERROR;
  // 错误的提示信息
  protected String message;
  // 错误的日志信息
  protected String logId;
  // 额外的信息
  protected RequestError commonRequestError;


  public RequestError getAlnoLixRequestError() {
    return commonRequestError;
  }

  public int getCode() {
    return code;
  }

  public String getLogId() {
    return logId;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Only code 0 counts as non-error. Since code starts at REQUEST_FAIL_SERVER_ERROR, a response
   * whose code is never set reports an error.
   */
  public boolean isError() {
    return code != 0;
  }


  public void setAlnoLixRequestError(RequestError commonRequestError) {
    this.commonRequestError = commonRequestError;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setLogId(String logId) {
    this.logId = logId;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
