/*
 * Handles message 1 on the owner's looper, with msg.arg1 as the attempt number. Each attempt sends
 * a LogPayloadWriter request through HttpHelper with a ResponseParser2 and reports the status and
 * duration to StatsReporter. Status 0 releases the owner and clears running. A failure schedules a
 * retry after 5 seconds until attempt 2, after which running is cleared without a release.
 */
package app.analytics3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.http2.HttpHelper;
import app.http2.HttpResult;

public class RetryHandler extends Handler {
    public final WorkerHolder owner;

    public RetryHandler(WorkerHolder owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            int retryCount = msg.arg1;
            WorkerHolder owner = this.owner;
            // Attempt 0 always runs. Later attempts run only while the overtime flag key is
            // absent; otherwise the owner is released as if the request had finished.
            if (retryCount <= 0 || CloudFlags.isNotFlagged()) {
                LogPayloadWriter encryptedPayload = new LogPayloadWriter(owner.context);
                ResponseParser2 responseParser = new ResponseParser2(encryptedPayload);
                long timeMillis = System.currentTimeMillis();
                HttpResult httpResult = HttpHelper.execute(encryptedPayload, responseParser);
                long timeMillis2 = System.currentTimeMillis() - timeMillis;
                // Integer.MIN_VALUE stands for a null result, so a null result is reported and
                // handled as a failure.
                int i = Integer.MIN_VALUE;
                if (httpResult != null) {
                    i = httpResult.status;
                }
                if (i != 0) {
                    StatsReporter.reportResult(i + "", "", "", "", timeMillis2);
                } else {
                    StatsReporter.reportResult(i + "", "cloud", responseParser.authFlag + "", responseParser.authVersion + "", timeMillis2);
                }
                if (i == 0) {
                    owner.release();
                    owner.running = false;
                } else if (retryCount < 2) {
                    Message retry = owner.handler.obtainMessage(1);
                    retry.arg1 = retryCount + 1;
                    owner.handler.sendMessageDelayed(retry, 5000);
                } else {
                    owner.running = false;
                }
            } else {
                owner.release();
                owner.running = false;
            }
        }
    }
}
