package app.analytics3;

import android.os.Bundle;

import androidx.work.Data;

/**
 * A scheduled sync job coming due (OperationWorker): reports it under its name and hands it to
 * UploadScheduler with the source it was scheduled from.
 */
public class TaskEventRunnable implements Runnable {
    public final String name;
    public final Data data;

    public TaskEventRunnable(String name, Data data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putLong("schedule_time_l", data.getLong("schedule_time_l", 0L));
        bundle.putString("from_source_s", data.getString("from_source_s"));
        LogSender.sendLog(84037493, bundle, true, true);
        UploadScheduler.INSTANCE.onTrigger(data.getString("from_source_s"), data);
    }
}
