/*
 * Hands this worker's input Data to a TaskEventRunnable under the fixed tag "eWorkmanager", runs
 * it on the worker thread, then finishes with success.
 */
package androidx.work.run;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.analytics3.TaskEventRunnable;

/**
 * Executes a piece of work and then completes.
 */
public class OperationWorker extends Worker {

    public OperationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        // run() is invoked directly, so doWork returns only after it ends, and any exception it
        // throws leaves doWork.
        new TaskEventRunnable("eWorkmanager", inputData).run();
        return Result.success();
    }
}
