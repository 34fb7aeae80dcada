package app.http;

import android.content.Context;

/**
 * ClassName: BaseRequest <br/>
 * Function: 连接服务器的请求的基类，提供请求体、编码与状态码 <br/>
 */
public abstract class BaseRequest {

    public Context context;

    public int status = -1;

    /**
     * BaseRequest(). 基类构造
     */
    public BaseRequest(Context context) {
        this.context = context;
        setStatus(-1);
    }

    /**
     * getStatus:(得到请求的状态)
     */
    public int getStatus() {
        return status;
    }

    /**
     * setStatus:(设置请求的状态)
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * getBody:(得到请求体). <br/>
     *
     * @return byte[] 返回的请求数据，判空
     */
    public abstract byte[] getBody();

    /**
     * getEncodedBody:(得到编码格式的请求体). <br/>
     *          用{@link ContentEncoder}进行编码处理
     * @return byte[] 返回编码后的数据.
     */
    public byte[] getEncodedBody() {
        return ContentEncoder.getInstance(getContentEncoding()).encode(getBody());
    }

    /**
     * getContentEncoding:(得到请求内容的编码格式). <br/>
     *
     * @return String 返回内容编码
     */
    public abstract String getContentEncoding();

    /**
     * getEncoding:(得到编码方式) <br/>
     *
     * @return String 返回编码方式
     */
    public String getEncoding() {
        return "UTF-8";
    }
}
