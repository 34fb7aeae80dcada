package alnolix;

import okhttp3.Response;

/**
 * Keeps the result of parsing an HTTP response.
 */
public abstract class ResponseParser implements app.http2.ResponseParser {

    public StrategyResult result;

    /** Implemented by subclasses to parse a successful response. */
    public abstract StrategyResult parseResponse(Response response);

    /** Retrieve parsed result after execution. */
    public StrategyResult getResult() {
        return result;
    }

    @Override
    public final StrategyResult parse(Response response) {
        if (response.isSuccessful()) {
            result = parseResponse(response);
        } else {
            result = new StrategyResult(-2, response.code());
        }
        return result;
    }
}
