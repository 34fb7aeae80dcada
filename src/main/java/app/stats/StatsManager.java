/*
 * Singleton that keeps persisted usage counters and a switchable backend answering the isActive
 * and isOption queries. Construction initializes the Tracker, then chooses the backend from a
 * remote config value. Every query first calls resetIfChanged, which compares the current day
 * start with the stamp stored in the secret prefs. When the stamp has moved, resetIfChanged clears
 * the file prefs. Each counter is read from, and incremented in, the file prefs under its own key,
 * with 0 as the default.
 */
package app.stats;

import app.analytics3.AppRecords;
import app.analytics3.PrefsUtil;
import app.backend.CacheBackend;
import app.backend.DefaultBackend;
import app.backend.SecondaryBackend;
import app.backend.TertiaryBackend;
import config.ConfigReader;
import app.tracking.Tracker;

public class StatsManager {
    /**
     * Starts as DefaultBackend to match backendMode 0, so a remote mode of 0 leaves it unchanged
     * in setBackendMode.
     */
    public volatile CacheBackend backend = new DefaultBackend();
    public final Object backendLock = new Object();
    public final Object prefsLock = new Object();
    /**
     * 0 means not yet loaded; isResetChanged fills it from the secret prefs on first use.
     */
    public volatile long resetStamp = 0;
    /**
     * Read once outside prefsLock and checked again inside it, so only one thread swaps the
     * backend for a given mode.
     */
    public int backendMode = 0;

    public StatsManager() {
        Tracker.getInstance().init();
        initBackend();
    }

    public static StatsManager getInstance() {
        // The Holder class is initialized, and the instance built, on the first call, and JVM
        // class initialization makes that happen once.
        return Holder.INSTANCE;
    }

    public static void preload() {
        getInstance();
    }

    public boolean isActive() {
        resetIfChanged();
        return backend.isActive();
    }

    // Clears the stored counters whenever the reset stamp has moved on.
    public final void resetIfChanged() {
        if (isResetChanged()) {
            synchronized (backendLock) {
                // Clearing the editor removes every key in that preferences file, so counters read
                // afterwards fall back to 0.
                PrefsUtil.getFilePrefsEditor().clear().apply();
            }
        }
    }

    public void initBackend() {
        setBackendMode(getRemoteBackendMode());
    }

    // Compares the current stamp with the stored one and stores the new one when they differ.
    public final boolean isResetChanged() {
        long stamp;
        try {
            stamp = AppRecords.getDayStartMillis();
        } catch (Exception e) {
            return false;
        }
        // Checked again under the lock so the stored stamp is loaded from prefs only once.
        if (resetStamp == 0) {
            synchronized (backendLock) {
                if (resetStamp == 0) {
                    resetStamp = PrefsUtil.getSecretPrefs().getLong("fm_rste", 0);
                }
            }
        }
        boolean changed;
        synchronized (backendLock) {
            // Example: stored 1000 and current 2000 stores 2000 and returns true, and a later call
            // with 2000 returns false. With no stored stamp, the loaded 0 differs from any nonzero
            // day start, so the first call reports a change.
            changed = stamp != resetStamp;
            if (changed) {
                PrefsUtil.getSecretPrefsEditor().putLong("fm_rste", stamp).apply();
                resetStamp = stamp;
            }
        }
        return changed;
    }

    public void setBackendMode(int mode) {
        if (backendMode == mode) {
            return;
        }
        synchronized (prefsLock) {
            if (backendMode == mode) {
                return;
            }
            backendMode = mode;
            // A mode other than 0, 1 or 2 still updates backendMode but keeps the previous
            // backend.
            switch (mode) {
                case 0:
                    backend = new DefaultBackend();
                    break;
                case 1:
                    backend = new SecondaryBackend();
                    break;
                case 2:
                    backend = new TertiaryBackend();
                    break;
            }
        }
    }

    public int getLaunchAppOpenCount() {
        return PrefsUtil.getFilePrefs().getInt("lm_aoc", 0);
    }

    public int getAccessCount() {
        return PrefsUtil.getFilePrefs().getInt("rm_acc", 0);
    }

    public int getEventCount() {
        return PrefsUtil.getFilePrefs().getInt("lm_ccec", 0);
    }

    public int getRemoteBackendMode() {
        // Reads the mode from remote config, defaulting to 0 when it is absent.
        return ConfigReader.getInt("8YPxif", 0);
    }

    public int getHitCount() {
        return PrefsUtil.getFilePrefs().getInt("lm_hc", 0);
    }

    public int getMicCount() {
        return PrefsUtil.getFilePrefs().getInt("lm_mic", 0);
    }

    public int getPageShowCount() {
        return PrefsUtil.getFilePrefs().getInt("lm_psc", 0);
    }

    public int getShowCount() {
        return PrefsUtil.getFilePrefs().getInt("lm_sc", 0);
    }

    public void incrementAccessCount() {
        // Each increment reads the current value through its getter and stores that value plus one
        // with apply, which persists in the background.
        PrefsUtil.getFilePrefsEditor().putInt("rm_acc", this.getAccessCount() + 1).apply();
    }

    public void incrementAppOpenCount() {
        PrefsUtil.getFilePrefsEditor().putInt("lm_aoc", this.getLaunchAppOpenCount() + 1).apply();
    }

    public void incrementEventCount() {
        PrefsUtil.getFilePrefsEditor().putInt("lm_ccec", this.getEventCount() + 1).apply();
    }

    public void incrementHitCount() {
        PrefsUtil.getFilePrefsEditor().putInt("lm_hc", this.getHitCount() + 1).apply();
    }

    public void incrementMicCount() {
        PrefsUtil.getFilePrefsEditor().putInt("lm_mic", this.getMicCount() + 1).apply();
    }

    public void incrementPageShowCount() {
        PrefsUtil.getFilePrefsEditor().putInt("lm_psc", this.getPageShowCount() + 1).apply();
    }

    public void incrementShowCount() {
        PrefsUtil.getFilePrefsEditor().putInt("lm_sc", this.getShowCount() + 1).apply();
    }

    /**
     * Each isOption method resets the counters first if the day has changed, then delegates to
     * whichever backend is current.
     */
    public boolean isOptionA() {
        resetIfChanged();
        return backend.isOptionA();
    }

    public boolean isOptionB() {
        resetIfChanged();
        return backend.isOptionB();
    }

    public boolean isOptionC() {
        resetIfChanged();
        return backend.isOptionC();
    }

    public boolean isOptionD() {
        resetIfChanged();
        return backend.isOptionD();
    }

    public boolean isOptionE() {
        resetIfChanged();
        return backend.isOptionE();
    }

    public boolean isOptionF() {
        resetIfChanged();
        return backend.isOptionF();
    }

    public boolean isOptionG() {
        resetIfChanged();
        return backend.isOptionG();
    }

    public static abstract class Holder {
        public static final StatsManager INSTANCE = new StatsManager();
    }
}
