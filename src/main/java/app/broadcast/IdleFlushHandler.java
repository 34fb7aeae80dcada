/*
 * An idle handler that calls SdkInitializer.bindTrackingService on whichever MessageQueue it is
 * registered with.
 */
package app.broadcast;

import android.os.MessageQueue;

import startup.SdkInitializer;

/**
 * 主线程空闲时调用一次 SdkInitializer，返回 false 后即被移除
 */
public class IdleFlushHandler implements MessageQueue.IdleHandler {

    /**
     * The constructor keeps no state from delay.
     */
    public IdleFlushHandler(long delay) {
    }

    @Override
    public boolean queueIdle() {
        SdkInitializer.bindTrackingService();
        return false;
    }
}
