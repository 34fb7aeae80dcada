package app.http2;

import okhttp3.Request;

/**
 * 自包含的单次 HTTP 请求单元，把"构造 + 准备 + 配置请求构建器"三件事合为一体。
 */
public interface IHttpRequest {

    /** 请求 URL（可能含 query 参数） */
    String url();

    /** 在构造请求前的预处理（如固化内容、缓存字节）。 */
    void prepare();

    /** 配置请求构建器（method/body 等），{@link HttpHelper#execute} 在设置 User-Agent 后调用。 */
    void configure(Request.Builder builder);
}
