package app.analytics3;

import android.os.HandlerThread;
import android.os.Message;

/**
 * Owns the device report upload: its thread and RetryHandler. start() sends attempt 0 (message 1);
 * RetryHandler retries twice 5 s apart, then calls release() or clears running.
 */
public class WorkerHolder {
    public final CloudSession context;
    public RetryHandler handler;
    public HandlerThread thread;
    public volatile boolean running;

    public WorkerHolder(CloudSession context) {
        this.context = context;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        if (thread == null) {
            thread = new HandlerThread("analytics3-cloud");
            thread.start();
            handler = new RetryHandler(this, thread.getLooper());
        }
        Message message = handler.obtainMessage(1);
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    public synchronized void release() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
}
