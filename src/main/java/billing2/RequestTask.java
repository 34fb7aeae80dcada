/*
 * Runs one HTTP request on the app's task executor. execute wraps the request, parser and callback
 * in a RequestRunnable and posts it. The runnable calls HttpHelper.execute and then reads the
 * parser's stored result. onSuccess is called only when that result exists, carries code 200 and
 * has a payload; every other outcome, including a thrown exception, goes to onError.
 */
package billing2;

import java.io.IOException;

import app.billing2.StringDecoder;
import app.http2.HttpHelper;
import app.http2.IHttpRequest;
import app.task.TaskExecutor;

public class RequestTask extends HttpHelper
{
    public static final String DECODED_TEXT = StringDecoder.decode(new byte[] {}, new byte[] {});

    public RequestRunnable runnable;

    public IHttpRequest request;

    public BaseResponseParser parser;

    public RequestTask(IHttpRequest request, BaseResponseParser parser)
    {
        this.request = request;
        this.parser = parser;
    }

    public void execute(ResponseCallback callback)
    {
        runnable = new RequestRunnable(request, parser, callback);
        TaskExecutor.getInstance().post(runnable);
    }

    public class RequestRunnable implements Runnable
    {
        public ResponseCallback callback;

        public IHttpRequest request;

        public BaseResponseParser parser;

        public RequestRunnable(final IHttpRequest request, final BaseResponseParser parser, final ResponseCallback callback)
        {
            this.callback = callback;
            this.request = request;
            this.parser = parser;
        }

        @Override
        public void run()
        {
            try
            {
                HttpHelper.execute(request, parser);

                // The result is read from the parser afterwards because the parser keeps it in its
                // result field rather than handing it back here.
                ResponseWrapper result = parser.getResult();

                if (result == null || result.code != 200 || result.payload == null)
                {
                    int code = result == null ? 0 : result.code;
                    callback.onError(code, new Exception(StringDecoder.decode(new byte[] {}, new byte[] {})));
                }
                else
                {
                    callback.onSuccess(result);
                }
            }
            catch (final Exception e)
            {
                // Any exception is wrapped in an IOException and reported with code -200, so the
                // query clients' retry logic handles it like any other error.
                callback.onError(-200, new IOException(e));
            }
        }
    }
}
