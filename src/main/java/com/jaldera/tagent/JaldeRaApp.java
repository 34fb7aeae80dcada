/*
 * Sets up the process when the application starts. It registers itself with AppHolder, runs the
 * library and SDK setup in initLibraries, and sets the log level and preferences. It then installs
 * the default refresh header and footer used by every SmartRefreshLayout and leaves initSdk until
 * the main thread's message queue first goes idle.
 */
package com.jaldera.tagent;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.component.cornerstone.AppHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaldera.basics.RemoteConfigManager;
import com.jaldera.vip.VipManager;

import app.ads5.AdManager;
import app.bootstrap.AppInitializer;
import kotlin.jvm.functions.Function0;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import kotlin.Unit;
import ui.refresh.WaveRefreshHeader;
import logging.LogManager;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.init.SdkInitializer;
import service.ServiceInitializer;
import app.util6.Prefs;

import java.util.HashMap;

public class JaldeRaApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before anything else, so the setup steps after it can already reach the
        // application through AppHolder.
        AppHolder.setApplication(this);

        initLibraries();

        LogManager.INSTANCE.setLogLevel(9);

        Prefs.init(this);

        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // The header is built with the application rather than with the context passed in.
                return new WaveRefreshHeader(JaldeRaApp.this);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // The footer's text fields are static, so they are filled from string resources
                // before each footer is built, and every ClassicsFooter in the app shows the same
                // loading and finish texts.
                com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.loading);
                com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.loading);
                com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.load_finish);
                com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.load_failed);
                com.scwang.smart.refresh.footer.ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.load_no_more_data);

                return new com.scwang.smart.refresh.footer.ClassicsFooter(context);
            }
        });

        // Added as an idle handler so initSdk waits until the main thread's queue has no pending
        // messages, which is after onCreate returns.
        Looper.myQueue().addIdleHandler(this::runIdleInit);

    }

    /**
     * 仅在 IdleHandler 时执行
     */
    private boolean runIdleInit() {
        initSdk();
        // Returning false removes the handler after this call, so initSdk runs only once.
        return false;
    }

    public final void initLibraries() {
        AppInitializer.INSTANCE.initServices();

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.INSTANCE;
        remoteConfigManager.initCrashlytics();
        // Remote config is set up with a callback that does nothing and an empty map.
        remoteConfigManager.setup(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new HashMap<>());

        VipManager.INSTANCE.initSdk(this);

        AdManager.INSTANCE.initAds(this);

        ServiceInitializer.INSTANCE.init();
    }

    public final void initSdk() {
        SdkInitializer.initialize(this);
    }

}
