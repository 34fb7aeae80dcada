/*
 * Reads a response body into bytes and passes them to parseBytes, whose result always wraps a new
 * plain Object.
 */
package alnolix;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads the response body and wraps a placeholder result.
 */
public class BinaryResponseParser extends ResponseParser {

    @Override
    public StrategyResult parseResponse(Response response) {
        byte[] body = null;
        // A failed read is ignored and body stays null.
        try {
            body = response.body().bytes();
        } catch (IOException ignored) {
        }
        return parseBytes(body, "3");
    }

    public static StrategyResult parseBytes(byte[] body, String version) {
        return new StrategyResult(new Object());
    }
}
