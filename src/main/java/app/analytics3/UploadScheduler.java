/*
 * Runs a config sync task and schedules the next run. onTrigger moves state to RUNNING and submits
 * ConfigSyncTask. Its completion sets IDLE and calls scheduleJob, which uses the retry delays
 * after a failure or computeNextDelay after a success, logs the choice and hands it to
 * JobScheduler2. computeNextDelay walks a persisted interval list, preferring a valid cloud list
 * over the stored one, and saves its index and delay.
 */
package app.analytics3;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.Data;

import java.util.concurrent.ExecutorService;

import config.ConfigReader;
import app.core.AppContext;
import ads.util.ThreadPools;
import ads.util.ThreadPools.Callback2;

public final class UploadScheduler {

    /**
     * Fallback interval list in seconds, used when the stored list does not parse.
     */
    public static final long[] intervals = {1, 5, 20, 60, 120, 28800};
    public static final UploadScheduler INSTANCE = new UploadScheduler();

    public ExecutorService executor = ThreadPools.backgroundExecutor;
    public CloudSession worker;
    public JobState state = JobState.INVALID;

    public boolean retryPending = false;
    /**
     * Retry delays in seconds, used in order after consecutive failures.
     */
    public final int[] retryDelays = {120, 300, 600};
    public int retryIndex = 0;

    public final long[] parseIntervals(String raw) {
        // Any element that does not parse makes the whole result null; "1, 5 , 20" gives {1, 5,
        // 20}, while an empty string gives one empty part and so null.
        String[] parts = raw.split(",");
        long[] result = null;
        if (parts.length > 0) {
            long[] parsed = new long[parts.length];

            for (int i = 0; i < parts.length; ++i) {
                try {
                    parsed[i] = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    return result;
                }
            }

            result = parsed;
        }

        return result;
    }

    public void onTrigger(final String source, Data data) {
        // An external trigger restarts the interval list from its first entry.
        if (!TextUtils.isEmpty(source) && source.equals("from_external")) {
            PrefsUtils.putPrefInt("kfutfn", "ksti", 0);
        }

        synchronized(this) {
            // Before initialisation, triggers only set retryPending; while a run is active they
            // are dropped.
            if (JobState.INVALID == this.state || JobState.INIT_ING == this.state) {
                retryPending = true;
                return;
            }

            if (JobState.RUNNING == this.state) {
                return;
            }

            this.state = JobState.RUNNING;
        }

        ThreadPools future = ThreadPools.submit(new ConfigSyncTask(data), this.executor);

        future.then(new Callback2() {
            @Override
            public Object call(ThreadPools completedFuture) {
                synchronized (UploadScheduler.this) { state = JobState.IDLE; }
                // A failed run goes through the retry path with the caller's source; a successful
                // run schedules the normal interval tagged from_retry_job.
                scheduleJob(!(Boolean) completedFuture.getResult(),
                        0L, ((Boolean) completedFuture.getResult()).booleanValue() ? "from_retry_job" : source);
                return null;
            }
        }, executor);
    }

    public final void scheduleJob(boolean callerVoteFalse, long delayMs, String fromSource) {
        long delay = delayMs;

        // 外部没有显式给延迟时间时，基于重试计划或下一个正常间隔生成延迟
        if (!(delay > 0L)) {
            if (callerVoteFalse) {
                // Consecutive failures wait 120 s, 300 s, then 600 s; the fourth resets retryIndex
                // and takes the normal interval.
                if (this.retryIndex < this.retryDelays.length) {
                    int next = this.retryDelays[this.retryIndex];
                    delay = (long) next * 1000L;
                    ++this.retryIndex;
                } else {
                    delay = -1L;
                    this.retryIndex = 0;
                }

                // 若结果仍是非正值，则据调度器逻辑生成一个正常通道的下一次延迟
                if (delay <= 0L) {
                    delay = this.computeNextDelay();
                    this.retryIndex = 0;
                }
            } else {
                delay = this.computeNextDelay();
                this.retryIndex = 0;
            }
        }

        Bundle diagnostic = new Bundle();
        diagnostic.putString("name_s", "eSetJob");
        diagnostic.putLong("schedule_time_l", delay);
        diagnostic.putString("from_source_s", fromSource);
        // Logged under the small-count budget before scheduling.
        LogSender.sendLog(84037493, diagnostic, true, true);

        Data jobInput = (new Data.Builder())
                .putLong("schedule_time_l", delay)
                .putString("from_source_s", fromSource)
                .build();

        JobScheduler2.schedule(jobInput, delay);
    }

    public final long computeNextDelay() {
        AppContext.getContext();
        Bundle persistence = new Bundle();

        String cloudRaw = ConfigReader.getString("uaYk5Qg", "");
        String localRaw = PrefsUtils.getPrefString("kfutfn", "ksist", "1, 5 , 20, 60, 120, 28800");
        // A cloud list is taken only if it is non-empty, differs from the stored one and parses
        // fully; it then resets the index and is saved.
        if (!TextUtils.isEmpty(cloudRaw) && !cloudRaw.equals(localRaw) && parseIntervals(cloudRaw) != null) {
            // a new cloud schedule restarts the interval index
            PrefsUtils.putPrefInt("kfutfn", "ksti", 0);
            persistence.putString("ksist", cloudRaw);
            localRaw = cloudRaw;
        }

        long[] values = parseIntervals(localRaw);
        if (values == null || values.length <= 0) {
            values = intervals;
        }

        int index = PrefsUtils.getPrefInt("kfutfn", "ksti", 0);

        long delay = 0L;
        boolean saveIndex = false;

        // Index rules with {1, 5, 20, 60, 120, 28800}: index 0 gives 1 s and saves 1; index 5
        // gives 28800 s and saves 6; index 6 gives 28800 s and saves nothing; index 9 gives 28800
        // s and saves 6; -1 gives 1 s and saves 0.
        if (index < 0) {
            delay = values[0] * 1000L;
            // index -> 0
            index = 0;
            saveIndex = true;
        } else if (index < values.length) {
            // use existing index's value
            delay = values[index] * 1000L;
            index = index + 1;
            saveIndex = true;
        } else {
            if (index > values.length) {
                // using last
                delay = values[values.length - 1] * 1000L;
                index = values.length;
                saveIndex = true;
            } else {
                // index == values.length: stay on the last interval, index is not saved
                index = values.length - 1;
                delay = values[index] * 1000L;
            }
        }

        if (saveIndex) {
            persistence.putInt("ksti", index);
        }

        // clamp
        if (delay > 43200000L) {
            delay = 43200000L;
        } else if (delay < 1000L) {
            delay = 1000L;
        }

        // The time and delay are always saved, together with any new list and index, in one
        // bundle.
        persistence.putLong("kslpt", System.currentTimeMillis());
        persistence.putLong("kslst", delay);
        PrefsUtils.putPrefBundle("kfutfn", persistence);
        return delay;
    }

    /**
     * INVALID and INIT_ING make onTrigger defer, RUNNING makes it ignore triggers, and IDLE lets a
     * new run start.
     */
    public static enum JobState {
        INVALID,
        INIT_ING,
        IDLE,
        RUNNING;

    }
}
