/*
 * Counts named events in a Properties map persisted to an app-private file, with all message work
 * on one Handler whose looper is passed to init. Message 1 increments "count_<name>" and schedules
 * message 2, which writes the map to the file. Message 3 logs each positive count, stores the
 * current time under "skllct" in the main preferences, clears the map and saves it. init must run
 * before any message is sent, because handler stays null until then, and only its first call has
 * any effect.
 */
package app.analytics3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import ads.util.Decompressor;

import app.core.AppContext;

import analytics.EventLoggerFactory;

public class PersistentEventCounter implements Handler.Callback {
    public static final String fileName = AppContext.getNamePrefix() + "_ocl_fs";
    /**
     * Shared by all instances. It is loaded once in init and afterwards changed only inside
     * handleMessage, so updates stay on the handler's thread.
     */
    public static final Properties counts = new Properties();
    public static Handler handler;
    public static boolean initialized = false;
    public final Context context;
    /**
     * Counts increments since the last successful save; reaching 10 forces an immediate save.
     */
    public int pendingCount;

    public PersistentEventCounter(Context context) {
        this.context = context;
    }

    public static void init(Context context, Looper looper) {
        if (initialized) {
            return;
        }
        initialized = true;
        handler = new Handler(looper, new PersistentEventCounter(context));
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            if (in != null) {
                counts.load(in);
            }
        } catch (IOException e) {
        } catch (IllegalArgumentException e2) {
            // A corrupted counter file cannot be parsed again, so it is dropped
            if (e2.getMessage() != null && e2.getMessage().contains("Invalid Unicode sequence")) {
                context.deleteFile(fileName);
            }
        } finally {
            if (in != null) {
                Decompressor.closeQuietly(in);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i == 1) {
            String key = "count_" + ((String) msg.obj);
            int input = 0;
            try {
                // A stored count that cannot be parsed restarts from 0.
                input = Integer.parseInt(counts.getProperty(key, "0"));
            } catch (NumberFormatException e) {
            }
            counts.setProperty(key, String.valueOf(1 + input));
            this.pendingCount++;
            // Each increment cancels the pending save and schedules a new one. A steady stream of
            // events therefore keeps pushing the save 3 seconds out until 10 increments are
            // unsaved, and then the save moves to the front of the queue. For example, nine
            // increments one second apart produce a single save 3 s after the ninth.
            handler.removeMessages(2);
            if (this.pendingCount < 10) {
                handler.sendEmptyMessageDelayed(2, 3000);
            } else {
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
            }
        } else if (i == 2) {
            FileOutputStream out = null;
            try {
                out = this.context.openFileOutput(fileName, 0);
                if (out != null) {
                    counts.store(out, null);
                    // The counter resets only after store completes, so a failed write keeps
                    // counting toward the forced save.
                    this.pendingCount = 0;
                }
            } catch (AssertionError ae) {
            } catch (Exception e2) {
            } catch (Throwable th) {
                if (out != null) {
                    Decompressor.closeQuietly(out);
                }
                throw th;
            }
            // Closes the stream after success or a swallowed exception; the Throwable branch
            // closes it itself before rethrowing.
            if (out != null) {
                Decompressor.closeQuietly(out);
            }
        } else if (i != 3) {
        } else {
            // Keys without the "count_" prefix are skipped. substring(6) removes the six-character
            // prefix, so "count_open" gives "open".
            for (Object r3 : counts.keySet()) {
                String key2 = (String) r3;
                if (key2.startsWith("count_")) {
                    String eventName = key2.substring(6);
                    int count = 0;
                    try {
                        count = Integer.parseInt(counts.getProperty(key2, "0"));
                    } catch (NumberFormatException e3) {
                    }
                    if (count > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("event_name_s", eventName);
                        bundle.putInt("event_count_l", count);
                        try {
                            // Keeps consecutive log calls at least 1 ms apart.
                            Thread.sleep(1);
                        } catch (InterruptedException e4) {
                        }
                        EventLoggerFactory.create("").log(67297397, bundle);
                    }
                }
            }
            long now = System.currentTimeMillis();
            SharedPreferences.Editor main = PrefsUtil.getMainEditor();
            main.putLong("skllct", now);
            main.apply();
            // Clearing the map and then sending message 2 overwrites the file with an empty map,
            // so counts already reported are not reloaded by init after a restart.
            counts.clear();
            handler.sendEmptyMessage(2);
        }
        return false;
    }
}
