package com.jaldera.tagent.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import billingserver.BillingServer;
import pushbind.PushBindServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app in Robolectric as its host. Robolectric creates the Application that
 * the manifest names, this starts the launcher activity, runs the main looper on past the splash delay
 * and follows each activity that is started; for each one shown it prints the name and the texts on
 * screen and saves a screenshot to out/screens/NN-Name.png. Before the app starts it starts the backend
 * stand-in (stubs/server) and points the app's base_url and account_url at it.
 */
public class StartApp {
    static final String[] START_CHAIN = {"com.jaldera.tagent.JaldeRaApp",
            "com.jaldera.tagent.activity.SplashActivity", "com.jaldera.tagent.MainActivity"};
    static final File SCREENS = new File(System.getProperty("screens", "out/screens"));

    public static void main(String[] args) {
        for (String name : START_CHAIN) {
            try {
                Class.forName(name, false, StartApp.class.getClassLoader());
            } catch (Throwable e) {
                System.out.println("The app cannot start yet: " + name + " is not in the build ("
                        + e + "); see the README's list of what is left out.");
                System.exit(2);
            }
        }
        // The app's own backend: the stand-in on a free loopback port; the app reads base_url and account_url
        // through RemoteConfig, whose local override is the system property of that name.
        BackendServer backend;
        try {
            backend = BackendServer.start();
        } catch (java.io.IOException e) {
            System.out.println("The backend stand-in cannot start: " + e);
            System.exit(2);
            return;
        }
        System.setProperty("base_url", backend.baseUrl());
        System.setProperty("account_url", backend.accountUrl());
        System.out.println("Backend stand-in at " + backend.baseUrl());
        // The billing server: its stand-in on a free loopback port; VipManager reads billing_url through RemoteConfig.
        BillingServer billing;
        try {
            billing = BillingServer.start();
        } catch (java.io.IOException e) {
            System.out.println("The billing stand-in cannot start: " + e);
            System.exit(2);
            return;
        }
        System.setProperty("billing_url", billing.baseUrl());
        System.out.println("Billing stand-in at " + billing.baseUrl());
        // The push bind server: its stand-in on a free loopback port; the bind request reads the cloud setting
        // "saNdopI" (config.ConfigReader), which Run sets from push_url.
        PushBindServer pushBind;
        try {
            pushBind = PushBindServer.start();
        } catch (java.io.IOException e) {
            System.out.println("The push bind stand-in cannot start: " + e);
            System.exit(2);
            return;
        }
        System.setProperty("push_url", pushBind.baseUrl());
        System.out.println("Push bind stand-in at " + pushBind.baseUrl());
        Result result = JUnitCore.runClasses(Run.class);
        // Where the app stops: the exception and the first frame of the app's own code (README, "Where hidden values stop a job").
        result.getFailures().forEach(f -> {
            StackTraceElement at = java.util.Arrays.stream(f.getException().getStackTrace())
                    .filter(e -> !e.getClassName().matches("(java|javax|jdk|sun|kotlin|org\\.robolectric|org\\.junit)\\..*"))
                    .findFirst().orElse(null);
            System.out.println("The app stops: " + f.getException() + (at == null ? "" : "\n   at " + at));
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    public static class Run {
        @Test
        public void start() throws Exception {
            config.ConfigReader.values.put("saNdopI", System.getProperty("push_url"));
            Intent next = new Intent(Intent.ACTION_MAIN).setClassName("com.jaldera.tagent", START_CHAIN[1]);
            for (int n = 1; next != null && n <= 10; n++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                next = null;
                for (int step = 0; step < 40 && next == null && !activity.isFinishing(); step++) {
                    ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                    next = Shadows.shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) next = Shadows.shadowOf(activity).getNextStartedActivity();
                report(n, activity);
            }
        }

        static void report(int n, Activity activity) throws Exception {
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            for (String t : texts) System.out.println("   " + t);
            int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            SCREENS.mkdirs();
            File png = new File(SCREENS, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png.getPath());
        }

        static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
            }
        }
    }
}
