package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.billing2.BillingManager;
import app.billing2.StringDecoder;
import app.core.AppContext;

// ---------------------------------------------------------------------------
// Activity ライフサイクルのコールバックを実装し、
// Activity が作成・開始・再開されるたびに
// BillingManager.startIfNeeded() を呼び出す
// ---------------------------------------------------------------------------
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile ActivityTracker instance;
    public boolean active = false;
    public boolean registered;
    public static final String tag;

    static {
        tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // シングルトンインスタンス
    public static ActivityTracker getInstance() {
        if (ActivityTracker.instance == null) {
            synchronized (ActivityTracker.class) {
                if (ActivityTracker.instance == null) {
                    ActivityTracker.instance = new ActivityTracker();
                }
            }
        }
        return ActivityTracker.instance;
    }

    // アプリケーションに ActivityLifecycleCallbacks を登録（登録済みなら何もしない）
    public static void register() {
        ActivityTracker t = ActivityTracker.getInstance();
        if(t.registered) return;
        t.registered = true;
        AppContext.getApplication().registerActivityLifecycleCallbacks(t);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.onActivityVisible(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.onActivityVisible(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.onActivityVisible(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public final void onActivityVisible(Activity activity) {
        active = true;
        BillingManager.getInstance(activity.getBaseContext()).startIfNeeded();
    }
}
