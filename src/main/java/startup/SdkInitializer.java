/*
 * Performs one-time SDK startup and keeps a background binding to a tracking service. init records
 * the start time and falls back to the default config when none is given. It then registers
 * activity-lifecycle and connectivity listeners and launches with the config's text. Finally it
 * copies the config flags into static fields and queues an idle handler on the calling thread's
 * message queue. bindTrackingService does nothing until init has set initialized, because it
 * relies on the application context that init stores.
 */
package startup;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import app.broadcast.ActivityTracker;
import app.broadcast.ConnectivityMonitor;
import app.broadcast.IdleFlushHandler;
import app.broadcast.Launcher;
import app.broadcast.Providers;
import app.broadcast.StringDecoder;

public abstract class SdkInitializer {

  public static Context appContext;
  public static long initTimeMillis;
  public static volatile boolean initialized;
  public static ServiceConnection serviceConnection;

  static {
    StringDecoder.decoder.xorToString(new byte[]{}, new byte[]{});
  }

  public static boolean logEnabled = true;
  public static int sessionTimeoutMs = 6 * 60000;
  public static boolean trackEnabled = true;
  public static boolean debugEnabled = false;
  public static final InitConfig defaultConfig = new InitConfig.Builder().build();

  public static long getInitTime() {
    return initTimeMillis;
  }

  public static void init(Context context, InitConfig config) {
    // A second call returns at once, so the config from the first successful call stays in effect.
    if (initialized) {
      return;
    }

    initTimeMillis = System.currentTimeMillis();

    if (config == null) {
      config = defaultConfig;
    }

    // Lifecycle callbacks are registered only when the Application itself is passed; an Activity
    // or other context skips this step.
    if (context instanceof Application) {
      ((Application) context)
          .registerActivityLifecycleCallbacks(ActivityTracker.instance);
    }

    ConnectivityMonitor.registerReceivers(context);

    Launcher.INSTANCE.launchWithText(config.toString());

    appContext = context.getApplicationContext();

    initialized = true;
    logEnabled = config.enableLogging;
    trackEnabled = config.enableTracking;
    debugEnabled = config.enableDebug;
    long startUptime = SystemClock.elapsedRealtime();
    // Looper.myQueue uses the calling thread's looper, so init needs a thread that has one,
    // normally the main thread. The handler receives the elapsed realtime at init.
    Looper.myQueue().addIdleHandler(new IdleFlushHandler(startUptime));
  }

  public static void bindTrackingService() {
    if (!initialized) {
      return;
    }

    Runnable r = new Runnable() {

      @Override
      public void run() {
        // The service to bind is named by the class that Providers.info holds.
        String targetClass = Providers.info.getName();
        Intent intent = new Intent();
        intent.setClassName(appContext, targetClass);
        // serviceConnection is stored only once onServiceConnected fires, so it stays null while a
        // bind is still pending.
        if (serviceConnection == null) {
          appContext.bindService(intent, new ServiceConnection() {
            @Override
            public void onBindingDied(ComponentName name) {
              // A dead binding is treated like a disconnect, which leads to a rebind.
              onServiceDisconnected(name);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
              serviceConnection = this;
            }

            // Rebind whenever the service goes away
            @Override
            public void onServiceDisconnected(ComponentName name) {
              // Clearing the stored connection first lets a later bindTrackingService call see
              // that no connection is active.
              serviceConnection = null;
              appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
            }
          }, Context.BIND_AUTO_CREATE);
        }
      }
    };

    // Each call starts a new thread to run the bind.
    new Thread(r).start();
  }
}
