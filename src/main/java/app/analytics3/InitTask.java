/*
 * Runs at init for an UploadScheduler. It works out how long to wait before the next upload, marks
 * the scheduler idle, logs an "eInit" event, and then either triggers an upload at once or
 * schedules a job. The scheduler's state and retryPending are read and written under the
 * scheduler's monitor.
 */
package app.analytics3;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.core.AppContext;
import config.ConfigReader;

public class InitTask implements Callable {
   public final UploadScheduler scheduler;

   public InitTask(UploadScheduler scheduler) {
      this.scheduler = scheduler;
   }

   @Override
   public Object call() {
      UploadScheduler scheduler = this.scheduler;
      AppContext.getContext();
      Bundle bundle = new Bundle();
      String storedValue = ConfigReader.getString("", "");
      String knownValue = PrefsUtils.getPrefString("", "ksist", "");
      long delay;
      // A non-empty config value that differs from the stored "ksist" value sets a zero delay and
      // a zero schedule time.
      if (!TextUtils.isEmpty(storedValue) && !storedValue.equals(knownValue)) {
         bundle.putLong("schedule_time_l", 0L);
         delay = 0L;
      } else {
         long interval = AppContext.getContext().getSharedPreferences("", 0).getLong("", 0L);
         long lastTime = AppContext.getContext().getSharedPreferences("", 0).getLong("", 0L);
         bundle.putLong("schedule_time_l", interval);
         // Without both a saved interval and a last run time, the delay is 0. Otherwise it
         // defaults to one second and becomes the remaining interval when that lies between one
         // second and 12 hours.
         if (interval > 0L && lastTime > 0L) {
            long elapsed = System.currentTimeMillis() - lastTime;
            delay = 1000L;
            // Wait for the rest of the interval, clamped to at most 12 hours
            if (elapsed > 0L && elapsed < interval) {
               long remaining = interval - elapsed;
               if (remaining > 43200000L) {
                  delay = 43200000L;
               } else if (remaining >= 1000L) {
                  delay = remaining;
               }
            }
         } else {
            delay = 0L;
         }
      }

      boolean allowDirectCall;
      // Reading retryPending in the same block that resets state keeps the two values consistent
      // for this call.
      synchronized (scheduler) {
         scheduler.state = UploadScheduler.JobState.IDLE;
         allowDirectCall = scheduler.retryPending;
      }

      HashMap map = new HashMap<>();
      map.put("WorkState", "" + scheduler.state);
      map.put("AllowDirectCall", "" + allowDirectCall);
      bundle.putString("text_s", map.toString());
      bundle.putString("name_s", "eInit");
      LogSender.sendLog(84037493, bundle, true, true);
      // A pending retry skips scheduling and triggers the upload directly, with a zero schedule
      // time.
      if (allowDirectCall) {
         scheduler.onTrigger("from_init",
               new Data.Builder().putLong("schedule_time_l", 0L).putString("from_source_s", "from_external")
                     .build());
      } else {
         scheduler.scheduleJob(false, delay, "from_init");
      }
      return null;
   }
}
