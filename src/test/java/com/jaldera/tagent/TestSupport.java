package com.jaldera.tagent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdError2;
import ads.AdEventListener;
import backend.BackendServer;

/** What the Robolectric tests share: waiting for work that goes through other threads, the backend stand-in, and an ad event recorder. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (work goes through background threads and back); fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, Duration.ZERO);
    }

    /** As {@link #waitFor(BooleanSupplier)}, moving the main looper's clock on by {@code step} each turn (about 10 ms). */
    public static void waitFor(BooleanSupplier condition, Duration step) {
        if (!loop(15000, condition, step)) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Runs the main looper until the condition holds or {@code millis} have passed, then once more, and says whether
     * the condition holds. Does not fail: some waits end by time (billing never gets ready here).
     */
    public static boolean waitAtMost(long millis, BooleanSupplier condition) {
        loop(millis, condition, Duration.ZERO);
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    private static boolean loop(long millis, BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it (base_url, account_url). */
    public static BackendServer startBackend() throws IOException {
        BackendServer server = BackendServer.start();
        System.setProperty("base_url", server.baseUrl());
        System.setProperty("account_url", server.accountUrl());
        return server;
    }

    /** Stops the backend stand-in and clears what startBackend set. */
    public static void stopBackend(BackendServer server) {
        System.clearProperty("base_url");
        System.clearProperty("account_url");
        server.stop();
    }

    /** Records an ad's show, close and video-error events, the error as "error <code>". */
    public static final class EventRecorder implements AdEventListener {
        final List<String> events;

        public EventRecorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onAdVideoStart() {
        }

        @Override
        public void onAdVideoEnd() {
        }

        @Override
        public void onAdVideoError(AdError2 error2) {
            events.add("error " + error2.getCode());
        }

        @Override
        public void onDeeplinkCallback(boolean isSuccess) {
        }
    }
}
