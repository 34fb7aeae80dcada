/*
 * Carries a parsed payload alongside the HttpResult codes. The payload constructor passes 0 to the
 * superclass, and the error constructor leaves payload null.
 */
package billing2;

import app.http2.HttpResult;

public class ResponseWrapper extends HttpResult
{
    public Object payload;

    public ResponseWrapper(final Object payload)
    {
        super(0);
        this.payload = payload;
    }

    public ResponseWrapper(final int code, final int httpCode)
    {
        super(code, httpCode);
    }

    @Override
    public String toString()
    {
        return "";
    }
}
