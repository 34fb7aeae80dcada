/*
 * Tracks activity lifecycle to report app startups and per-activity visible durations, and drives
 * a shared SessionTracker on foreground and background transitions. onActivityStarted counts
 * visible activities and decides whether the start is a first launch, a new day or a return after
 * more than 30 s away. It also records a start time under a per-activity key in TimestampCache.
 * onActivityStopped removes that key and measures the duration through reportActivityDuration.
 * When the count reaches zero it arms a delayed handler message and trims the session. Starts and
 * stops must pair per activity because the count and the key map rely on it.
 */
package app.analytics3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import ads.util.LevelGate;
import config.ConfigReader;
import app.core.AppContext;
import app.quota.ValueChecks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of started but not yet stopped activities; the 0-to-1 and 1-to-0 transitions mark the
     * app entering and leaving the foreground.
     */
    public final AtomicInteger activityCount = new AtomicInteger(0);
    public static boolean firstLaunch = true;
    public static boolean sessionStarted;
    /**
     * Canonical class names skipped by the reportEnabled track; read under the ActivityTracker
     * class lock.
     */
    public static HashSet excludedActivities = new HashSet(10);
    public static boolean firstBackgroundLaunch = true;
    public static boolean backgroundSessionStarted = false;
    /**
     * Maps each started activity to its TimestampCache key, so onActivityStopped can find its
     * start time.
     */
    public HashMap activityKeys = new HashMap(20);
    /**
     * Time of the most recent stop that left no visible activity; shared by both startup tracks
     * and the upload-check gap.
     */
    public long lastStopTime;

    public static boolean reportEnabled = false;

    public final void reportActivityDuration(Activity activity, String key) {
        String name = activity.getClass().getCanonicalName();
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        DurationEvent event = AnalyticsHolder.getAnalyticsClient().createDuration();
        // -1 marks an unknown duration: no entry for the key, or a start time later than now after
        // a clock change.
        long duration = -1L;
        synchronized (TimestampCache.class) {
            if (TimestampCache.timestamps.containsKey(key)) {
                long startedAt = (Long) TimestampCache.timestamps.get(key);
                long now = System.currentTimeMillis();
                if (now >= startedAt) duration = now - startedAt;
            }
            // missing or future entry: purge stale timestamps
            if (duration < 0L) TimestampCache.cleanupExpired();
        }
        event.startTime = duration;

        Context context = AppContext.getContext();
        // Sampling percent from config, default 100, clamped to 0..100 before LevelGate decides
        // whether this call reports at all; 150 becomes 100 and -5 becomes 0.
        int percent = ConfigReader.getInt("TaztTwE", 100);
        if (percent < 0) {
            percent = 0;
        }
        if (LevelGate.isAllowed(context, percent <= 100 ? percent : 100)) {
            if (event.startTime >= 0L)
              bundle.putLong("duration_l", event.startTime);

            // An unknown duration is never put, so getLong yields 0 and is dropped below; only 300
            // ms to 21600000 ms (6 h) is logged, e.g. start 1000 and stop 1250 give 250 and
            // nothing is sent.
            long dura = bundle.getLong("duration_l");
               if (dura < 300L) return;
               else if(dura > 21600000L) return;
               event.log(84040821, bundle);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public final void reportActivityStart(String name, String source) {
        if (!ValueChecks.isPercentCountAllowed()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_source_s", source);
        AnalyticsHolder.getAnalyticsClient().log(84072309, bundle);
    }

    public final void reportStartup(String name, String source) {
        if (!ValueChecks.isPercentCountAllowed()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_source_s", source);

        // With kssfld enabled, the event is tagged first_startup and kssfld is stored as 1 in stat
        // prefs.
        if (AppRecords.isFeatureEnabled("kssfld")) {
            bundle.putString("type_s", "first_startup");
            PrefsUtil.putStatInt("kssfld", 1);
        }

        AnalyticsHolder.getAnalyticsClient().log(84019829, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // First visible activity: cancel the pending message 7 posted by the last full stop, so a
        // return within its 30 s delay keeps it from running.
        if (this.activityCount.get() == 0) {
            SessionTracker.SingletonHolder.instance.sessionManager.handler.removeMessages(7);
        }

        // The first start in this process reports "init"; later starts report "across" when the
        // stored day start differs, or "front" when no session is marked and the last full stop
        // was over 30 s ago or in the future.
        if (firstLaunch) {
            reportStartup(activity.getClass().getCanonicalName(), "init");
            firstLaunch = false;
            sessionStarted = true;
        } else {
            boolean acrossDay = false;
            long dayStart = 0L;
            boolean dayStartRead = true;

            // A failed day-start read counts as the same day and leaves the stored value
            // untouched.
            try {
                dayStart = AppRecords.getDayStartMillis();
            } catch (Exception e) {
                dayStartRead = false;
            }

            if (dayStartRead) {
                // With nothing stored, the default 0 differs from any nonzero day start, so the
                // first later start reports "across" and saves it.
                long storedTime = PrefsUtil.getStatLong("kshfd", 0L);
                if (dayStart != storedTime) {
                    PrefsUtil.putStatLong("kshfd", dayStart);
                }
                acrossDay = dayStart != storedTime;
            }

            if (acrossDay) {
                reportStartup(activity.getClass().getCanonicalName(), "across");
                sessionStarted = true;
            } else if (!sessionStarted) {
                long sinceStop = System.currentTimeMillis() - this.lastStopTime;
                if (sinceStop > 30000L || sinceStop < 0L) {
                    reportStartup(activity.getClass().getCanonicalName(), "front");
                    sessionStarted = true;
                }
            }
        }

        // A second track with its own flags and pref key, run only when reportEnabled is set and
        // the activity is not excluded; it reports through reportActivityStart instead of
        // reportStartup.
        if (reportEnabled) {
            boolean notExcluded;
            synchronized (ActivityTracker.class) {
                notExcluded = !excludedActivities.contains(activity.getClass().getCanonicalName());
            }
            if (notExcluded) {
                if (firstBackgroundLaunch) {
                    reportActivityStart(activity.getClass().getCanonicalName(), "init");
                    firstBackgroundLaunch = false;
                    backgroundSessionStarted = true;
                } else {
                    boolean acrossDay = false;
                    long dayStart = 0L;
                    boolean dayStartRead = true;

                    try {
                        dayStart = AppRecords.getDayStartMillis();
                    } catch (Exception ignored) {
                        dayStartRead = false;
                    }

                    if (dayStartRead) {
                        long storedTime = PrefsUtil.getStatLong("kshtfao", 0L);
                        if (dayStart != storedTime) {
                            PrefsUtil.putStatLong("kshtfao", dayStart);
                        }
                        acrossDay = dayStart != storedTime;
                    }

                    if (acrossDay) {
                        reportActivityStart(activity.getClass().getCanonicalName(), "across");
                        backgroundSessionStarted = true;
                    } else if (!backgroundSessionStarted) {
                        long sinceStop = System.currentTimeMillis() - this.lastStopTime;
                        if (sinceStop > 30000L || sinceStop < 0L) {
                            reportActivityStart(activity.getClass().getCanonicalName(), "front");
                            backgroundSessionStarted = true;
                        }
                    }
                }
            }
        }

        if (this.activityCount.get() == 0) {
            SessionTracker.SingletonHolder.instance.handleTrimLevel(2097152);
        }

        this.activityCount.incrementAndGet();
        // The key is the start time in ms as text; two starts in the same millisecond share one
        // key and one timestamp entry.
        String key = "" + System.currentTimeMillis();
        this.activityKeys.put(activity, key);
        AnalyticsHolder.getAnalyticsClient().createDuration();
        // Same lock as reportActivityDuration and the cleanup task, so writes, reads and purges of
        // the shared map do not interleave.
        synchronized (TimestampCache.class) {
            TimestampCache.timestamps.put(key, System.currentTimeMillis());
            TimestampCache.cleanupExpired();
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop without a recorded start gives a null key, which reportActivityDuration treats as
        // an unknown duration.
        String activityKey = (String) this.activityKeys.remove(activity);
        // Last visible activity stopped: the app goes to the background.
        if (this.activityCount.decrementAndGet() == 0) {
            SessionTracker sessionTracker = SessionTracker.SingletonHolder.instance;
            long delta = System.currentTimeMillis() - lastStopTime;
            // Upload check only if the previous full stop was over 60 s ago or the clock went
            // backwards.
            if (delta < 0L || delta > 60000L) {
                sessionTracker.sessionManager.scheduleUploadCheck();
            }
            lastStopTime = System.currentTimeMillis();
            EventUploader uploader = sessionTracker.sessionManager;
            // Replace any pending message 7 with one due in 30 s; onActivityStarted cancels it if
            // an activity starts first.
            uploader.handler.removeMessages(7);
            Message msg = uploader.handler.obtainMessage();
            msg.what = 7;
            uploader.handler.sendMessageDelayed(msg, 30000L);

            sessionTracker.connectivityMonitor.refresh(AppContext.getContext());
            sessionTracker.handleTrimLevel(2048);
            reportActivityDuration(activity, activityKey);
        } else {
            reportActivityDuration(activity, activityKey);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
