/*
 * Wraps parsed response data; the data constructor passes 0 to HttpResult, and toString returns an
 * empty string.
 */
package alnolix;

import app.http2.HttpResult;

public class StrategyResult extends HttpResult {
    public Object data;

    @Override
    public String toString() {
        return "";
    }

    public StrategyResult(Object data) {
        super(0);
        this.data = data;
    }

    public StrategyResult(int status, int statusCode) {
        super(status, statusCode);
    }
}
