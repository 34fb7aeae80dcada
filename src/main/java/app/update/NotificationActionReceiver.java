/*
 * Receives broadcasts for the six package-scoped notification actions and dispatches them.
 * registerActions registers a fresh receiver for all six on the application context, not exported.
 * For uin, udl, ugp and uof, onReceive loads the cached dialog config and notifies the store
 * opener. udl, ugp and uof then open a link, the Play Store, or a store-or-URL fallback, and log a
 * click event. unr only reloads the cached config, and aca starts an update check when the current
 * activity's class was marked by ActivityGuard.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import ads.util.StringDecoder;

import app.core.AppContext;
import app.market.MarketUrls;
import app.updater.UpdateCheckStarter;
import app.updater.model.DialogConfig;

public class NotificationActionReceiver extends BroadcastReceiver {

    public final NotificationActions keys = new NotificationActions();

    public NotificationActionReceiver() {
    }

    /**
     * Each call registers another receiver instance, so after two calls every action is delivered
     * to two receivers.
     */
    public static void registerActions() {
        Context context = AppContext.getContext();
        String packageName = context.getPackageName();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NotificationActions.buildUinAction(packageName));
        intentFilter.addAction(NotificationActions.buildUdlAction(packageName));
        intentFilter.addAction(NotificationActions.buildUgpAction(packageName));
        intentFilter.addAction(NotificationActions.buildUofAction(packageName));
        intentFilter.addAction(NotificationActions.buildUnrAction(packageName));
        intentFilter.addAction(NotificationActions.buildAcaAction(packageName));
        // RECEIVER_NOT_EXPORTED restricts delivery to the app's own broadcasts, which matches the
        // package set on the PendingIntents built in NotificationActions.
        AppContext.getContext().registerReceiver(new NotificationActionReceiver(), intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Nothing is handled until UpdateManager has a store opener, since the branches below call
        // it.
        if (UpdateManager.instance.storeOpener == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (keys.buildUinAction(context.getPackageName()).equals(action)
                || keys.buildUdlAction(context.getPackageName()).equals(action)
                || keys.buildUgpAction(context.getPackageName()).equals(action)
                || keys.buildUofAction(context.getPackageName()).equals(action)) {
            // action2 is read from the same intent, so it equals action.
            String action2 = intent.getAction();
            DialogConfig localInfo = UpdateDialogs.loadCachedInfo();
            // Without a cached config, nothing is opened or logged and onNotificationHandled is
            // not called.
            if (localInfo == null) {
                return;
            }

            UpdateManager.instance.storeOpener.onNotificationHandled();
            String source = intent.getStringExtra(NotificationActions.EXTRA_SOURCE);
            // A missing show id becomes -1 in the logged event.
            long id = intent.getLongExtra(NotificationActions.EXTRA_SHOW_ID, -1);
            // The uin branch is empty, so this action only gets the onNotificationHandled call
            // above.
            if (keys.buildUinAction(context.getPackageName()).equals(action2)) {
            } else if (keys.buildUdlAction(context.getPackageName()).equals(action2)) {
                UpdateManager.instance.openLink(context, localInfo);
                // Links starting with the referrer prefix are logged as "webview", all others as
                // "dp".
                String ui_link_open = MarketUrls.startsWithReferrerPrefix(localInfo.link) ? "webview" : "dp";
                Analytics.logEvent("67305333", UpdateDialogs.buildClickEvent(id, source, ui_link_open, "notify",
                        StringDecoder.decode(NotificationActions.encodedValue), 1, localInfo.link, localInfo.versionCode, 0), true);
            } else if (keys.buildUgpAction(context.getPackageName()).equals(action2)) {
                // The click event logs 1 if the Play Store opened and 0 otherwise. The uof branch
                // below does the same but logs an empty link.
                boolean bl = new PlayStoreOpener(localInfo).openPlayStore(context);
                Analytics.logEvent("67305333", UpdateDialogs.buildClickEvent(id, source, "gp", "notify",
                        StringDecoder.decode(NotificationActions.encodedValue), bl ? 1 : 0, localInfo.link, localInfo.versionCode, 0), true);
            } else if (keys.buildUofAction(context.getPackageName()).equals(action2)) {
                boolean bl = new OpenUrlCondition(localInfo).openStoreOrUrl(context);
                Analytics.logEvent("67305333", UpdateDialogs.buildClickEvent(id, source, "webview", "notify",
                        StringDecoder.decode(NotificationActions.encodedValue), bl ? 1 : 0, "", localInfo.versionCode, 0), true);
            }

        } else if (keys.buildUnrAction(context.getPackageName()).equals(action)) {
            // The returned config is discarded; only the load itself happens here.
            UpdateDialogs.loadCachedInfo();
        } else if (keys.buildAcaAction(context.getPackageName()).equals(action)) {
            // For example, if the resumed activity's class was stored by markActivityShown, the
            // check starts. With no resumed activity it does not.
            if (app.update.ActivityGuard.isActivityShown()) {
                UpdateCheckStarter.start(AppContext.getContext());
            }
        }

    }

}
