package app.billing3;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the billing module's callbacks on the main thread.
 */
public class MainThreadRunner {
    public static volatile MainThreadRunner instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadRunner getInstance() {
        if (instance == null) {
            synchronized (MainThreadRunner.class) {
                if (instance == null) {
                    instance = new MainThreadRunner();
                }
            }
        }
        return instance;
    }

    /** Runs later on the main thread. */
    public void post(Runnable task) {
        handler.post(task);
    }

    /** Runs now when on the main thread, else later on it. */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
