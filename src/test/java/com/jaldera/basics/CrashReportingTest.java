package com.jaldera.basics;

import static com.jaldera.tagent.TestSupport.waitFor;

import android.app.Application;
import android.os.Bundle;

import com.component.cornerstone.AppHolder;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import app.bootstrap.FirebaseEventLogger;
import logging.LogDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Crash reporting: after RemoteConfigManager.initCrashlytics, an exception FirebaseEventLogger catches
 * is recorded by Crashlytics as a non-fatal event file of the open session, in the app's files dir.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportingTest {
    @Test
    public void caughtLoggingFailureIsRecordedByCrashlytics() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(application);
        // As JaldeRaApp.initLibraries does.
        RemoteConfigManager.INSTANCE.initCrashlytics();

        // The analytics sink fails; FirebaseEventLogger hands the failure to Crashlytics.
        LogDispatcher.setLogger((from, eventName, param) -> {
            throw new IllegalStateException("sink down");
        });
        try {
            new FirebaseEventLogger().logEvent(1, "discover_show", new Bundle());
        } finally {
            LogDispatcher.setLogger(null);
        }

        // Crashlytics writes the event on its own worker thread, under the files dir of the
        // context FirebaseApp was first started with.
        Path filesDir = FirebaseApp.getInstance().getApplicationContext().getFilesDir().toPath();
        waitFor(() -> {
            try (Stream<Path> files = Files.walk(filesDir)) {
                return files.filter(p -> p.toString().contains("open-sessions")
                        && p.getFileName().toString().startsWith("event")).anyMatch(CrashReportingTest::isSinkDown);
            } catch (IOException | UncheckedIOException e) { // a file Crashlytics removes during the walk
                return false;
            }
        });
    }

    private static boolean isSinkDown(Path event) {
        try {
            String report = new String(Files.readAllBytes(event));
            return report.contains("java.lang.IllegalStateException") && report.contains("sink down");
        } catch (IOException e) {
            return false;
        }
    }
}
