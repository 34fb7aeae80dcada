/*
 * Carries one call's outcome: status comes from the parser, or is -1 or -2 from HttpHelper.
 */
package app.http2;

/**
 * HTTP 响应封装，用于向远程服务器发出请求后封装响应数据的辅助类。
 */
public class HttpResult {

    /**
     * 响应结果码。
     */
    public int status;

    /**
     * HTTP 状态码
     */
    public int code = 200;

    public String toString() {
        return super.toString();
    }

    /**
     * code stays at its default of 200.
     */
    public HttpResult(int status) {
        this.status = status;
    }

    /** 携带 HTTP 状态码的结果 */
    public HttpResult(int status, int code) {
        this.status = status;
        this.code = code;
    }
}
