/*
 * Runs one HTTP request off the caller's thread: execute wraps the request, parser and callback in
 * an ExecutionTask and submits it to the shared TaskExecutors instance. The task sends the request
 * through HttpHelper, reads the result the parser stored and reports it to the callback.
 */
package alnolix;

import java.io.IOException;

import app.executor.TaskExecutors;
import app.http2.HttpHelper;
import app.http2.IHttpRequest;

/**
 * Runs a request on a background executor and reports the parsed result to a callback.
 */
public class RequestExecutor extends HttpHelper {

    /**
     * Holds the most recent task, and each execute call replaces it.
     */
    public ExecutionTask task;
    public final IHttpRequest client2;
    public final ResponseParser parser;

    public RequestExecutor(IHttpRequest client2, ResponseParser parser) {
        this.client2 = client2;
        this.parser = parser;
    }

    public void execute(ResponseCallback callback) {
        task = new ExecutionTask(client2, parser, callback);
        TaskExecutors.getInstance().execute(task);
    }

    public class ExecutionTask implements Runnable {
        public final ResponseCallback callback;
        public final IHttpRequest client;
        public final ResponseParser parser;

        public ExecutionTask(IHttpRequest client, ResponseParser parser, ResponseCallback callback) {
            this.callback = callback;
            this.client = client;
            this.parser = parser;
        }

        @Override
        public void run() {
            try {
                HttpHelper.execute(this.client, this.parser);
                StrategyResult result = this.parser.getResult();
                // Success needs a result with code 200 and non-null data. A missing result is
                // reported as code 0.
                if (result == null || result.code != 200 || result.data == null) {
                    this.callback.onError(result == null ? 0 : result.code, new Exception("network error"));
                } else {
                    this.callback.onSuccess(result);
                }
            } catch (Exception e) {
                this.callback.onError(-200, new IOException(e));
            }
        }
    }
}
