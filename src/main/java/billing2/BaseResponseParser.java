package billing2;

import okhttp3.Response;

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

    @Override
    public final ResponseWrapper parse(Response response)
    {
        if (response.isSuccessful())
        {
            result = parseBody(response);

            return result;
        }

        result = new ResponseWrapper(-2, response.code());
        return result;
    }
}
