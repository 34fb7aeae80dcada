package app.analytics3;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.run.OperationWorker;

import java.util.concurrent.TimeUnit;

import app.core.AppContext;

/** Schedules the next cloud config sync as one WorkManager job (OperationWorker), replacing a pending one. */
public abstract class JobScheduler2 {
    public static void schedule(Data input, long delayMs) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(OperationWorker.class)
                .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
                .setInputData(input)
                .build();
        WorkManager.getInstance(AppContext.getContext())
                .enqueueUniqueWork("analytics3_cloud_sync", ExistingWorkPolicy.REPLACE, request);
    }
}
