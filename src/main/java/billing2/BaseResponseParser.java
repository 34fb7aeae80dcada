/*
 * Turns an OkHttp response into a ResponseWrapper. parse checks the HTTP status, hands successful
 * responses to the subclass's parseBody, and otherwise builds an error wrapper from code -2 and
 * the HTTP status. The outcome is stored in the public result field, and RequestTask reads it back
 * through getResult after HttpHelper has run the parser.
 */
package billing2;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing2.StringDecoder;
import app.http2.ResponseParser;

public abstract class BaseResponseParser implements ResponseParser
{
    public static final String DECODED_TEXT = StringDecoder.decode(new byte[] {}, new byte[] {});

    public ResponseWrapper result;

    public ResponseWrapper getResult()
    {
        return result;
    }

    public abstract ResponseWrapper parseBody(Response response);

    /** The answer's body as a JSON object; null when it is empty, unreadable or not JSON. */
    protected static JSONObject readJson(Response response)
    {
        String body = null;
        try
        {
            ResponseBody responseBody = response.body();
            if (responseBody != null) body = responseBody.string();
        }
        catch (IOException e)
        {
        }
        if (TextUtils.isEmpty(body)) return null;
        try
        {
            return new JSONObject(body);
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    @Override
    public final ResponseWrapper parse(Response response)
    {
        if (response.isSuccessful())
        {
            result = parseBody(response);

            return result;
        }

        // Any status outside 200-299, such as 404, gives ResponseWrapper(-2, 404), so a failed
        // response still leaves a non-null result.
        result = new ResponseWrapper(-2, response.code());
        return result;
    }
}
