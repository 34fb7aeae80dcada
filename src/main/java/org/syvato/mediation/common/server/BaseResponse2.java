/*
 * Serializable base for server responses, carrying a code, a message, a log id and a request
 * error; subclasses add their own payload.
 */
package org.syvato.mediation.common.server;

import java.io.Serializable;

import app.ad2.AlnoLixRequestError;

public class BaseResponse2 implements Serializable {

    /**
     * Starts at 500, so a response whose code was never set counts as an error, because isError
     * treats any code other than 0 as a failure.
     */
    protected int code = 500;
    protected String msg;
    protected String logId;
    protected AlnoLixRequestError alnoLixRequestError;

    public AlnoLixRequestError getAlnoLixRequestError() {
        return alnoLixRequestError;
    }

    public int getCode() {
        return code;
    }

    public String getLogId() {
        return logId;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isError() {
        return code != 0;
    }

    public void setAlnoLixRequestError(AlnoLixRequestError alnoLixRequestError) {
        this.alnoLixRequestError = alnoLixRequestError;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setMsg(String message) {
        this.msg = message;
    }

}
