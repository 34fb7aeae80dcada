/*
 * Runs a Runnable once after a delay in milliseconds on a newly created Timer, and returns the
 * TimerTask so the caller can cancel it.
 */
package billing.purchase;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TaskScheduler {

    public static TimerTask scheduleTask(long delay, final Runnable task) {

        Timer timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        };
        timer.schedule(timerTask, delay);
        return timerTask;
    }
}
