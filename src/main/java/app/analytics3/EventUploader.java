package app.analytics3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SessionTracker's uploader on the main thread. ActivityTracker queues message 7 when the last
 * activity stops and removes it when one starts again, so it arrives only after 30 seconds in the
 * background; it then runs the upload check, as a stop more than 60 seconds after the last one does:
 * UploadScheduler's cloud sync, which runs unless one is running or its start is still pending.
 */
public class EventUploader {
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                scheduleUploadCheck();
            }
        }
    };

    public void scheduleUploadCheck() {
        BroadcastBridge.dispatch(SyncReason.SCHEDULED);
    }
}
