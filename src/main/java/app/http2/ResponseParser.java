package app.http2;

import okhttp3.Response;

/**
 * 从已成功送达的 {@link Response} 中提取响应内容（body/headers），转换为 {@link HttpResult}。
 * 网络失败 / 异常由 {@link HttpHelper} 负责，不进入本接口。
 */
public interface ResponseParser {
    /**
     * Read the body here; HttpHelper closes the response after this returns.
     */
    HttpResult parse(Response response);
}
