/*
 * Sends analytics events through BundleTracker, each behind a percentage rate that is read from
 * ConfigReader, clamped to 0..100 and passed with SdkInitializer.appContext to
 * LevelGate.isAllowed. Every report overload follows the same path: read the rate, return at once
 * while appContext is null, then build a Bundle holding appTag, one fixed decoded pair and its
 * payload, and log it under a decoded event name. report(int, String) is the only overload that
 * chooses its rate by event type. The four static keys are decoded once when the class loads.
 */
package app.broadcast;

import android.content.Context;
import android.os.Bundle;

import ads.util.LevelGate;
import config.ConfigReader;
import startup.SdkInitializer;

/**
 * 按 0-100 的比例门槛上报日志事件
 */
public class AnalyticsLogger implements Reporter {
    /**
     * Decoded in the static block, then put into the bundle of every overload.
     */
    public static final String appTag;
    public static final String RATE_TOTAL_KEY;
    public static final String RATE_MICRO_KEY;
    public static final String sampleRateKey;

    @Override
    public void report(String message) {
        // The rate is read before the context check, so configuration is consulted even for events
        // that are then dropped.
        int sampleRate = currentSampleRate();
        Context context = SdkInitializer.appContext;
        // Until SdkInitializer sets appContext, reports are discarded, not queued.
        if (context == null)
            return;
        if (LevelGate.isAllowed(context, sampleRate)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), appTag);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            BundleTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
        }
    }

    /**
     * As report(message), with the caller's extras in the same event.
     */
    @Override
    public void report(String message, Bundle extras) {
        int sampleRate = currentSampleRate();
        Context context = SdkInitializer.appContext;
        if (context == null)
            return;
        if (LevelGate.isAllowed(context, sampleRate)) {
            // The Bundle copy constructor starts from the caller's mappings, so the fixed keys put
            // below overwrite same-named extras, and the caller's own bundle is not modified.
            Bundle bundle = new Bundle(extras);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), appTag);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            BundleTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
        }
    }

    /**
     * Reads the rate under sampleRateKey with 1 as ConfigReader's second argument, then clamps it:
     * a stored 150 yields 100.
     */
    public final int currentSampleRate() {
        return clampPercent(ConfigReader.readInt(sampleRateKey, 1));
    }

    public final int clampPercent(int value) {
        // Keeps a value within 0..100, e.g. 250 gives 100, -3 gives 0, 42 stays 42.
        return value > 100 ? 100 : (value < 0 ? 0 : value);
    }

    @Override
    public void report(String message, long time) {
        int sampleRate = currentSampleRate();
        Context context = SdkInitializer.appContext;
        if (context == null)
            return;
        if (LevelGate.isAllowed(context, sampleRate)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), appTag);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            // Adds time as a long, alongside the string entries.
            bundle.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
            BundleTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
        }
    }

    @Override
    public void report(int value) {
        int sampleRate = currentSampleRate();
        Context context = SdkInitializer.appContext;
        if (context == null)
            return;
        if (LevelGate.isAllowed(context, sampleRate)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), appTag);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The int travels as decimal text, e.g. 7 becomes "7".
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(value));
            BundleTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
        }
    }

    @Override
    public void report(int type, String message) {
        // Types 1, 2 and 3 read RATE_TOTAL_KEY with 100 as the second argument; any other type,
        // such as 4 or 7, reads RATE_MICRO_KEY with 10.
        int n = type == 1 || type == 2 || type == 3
                ? ConfigReader.readInt(RATE_TOTAL_KEY, 100)
                : ConfigReader.readInt(RATE_MICRO_KEY, 10);
        n = clampPercent(n);
        Context context = SdkInitializer.appContext;
        if (context == null)
            return;
        if (LevelGate.isAllowed(context, n)) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), appTag);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The type is stored as text before the message, which may be null, as some callers
            // pass.
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(type));
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            BundleTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), bundle);
        }
    }

    static {
        // Runs once at class load, so the decoding cost is not paid per report.
        appTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        RATE_TOTAL_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        RATE_MICRO_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        sampleRateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
