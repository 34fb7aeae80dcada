/*
 * Holds the process-wide update state: a single instance with the app's StoreOpener and the
 * isMainStart gate read by DialogUpdateChecker. Its helpers open a plain update link, space out
 * forced dialog records, and compare the installed version with a config.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.AppContext;
import app.market.MarketUrls;
import app.updater.model.DialogConfig;
import app.updater.DialogRecord;
import ui.StoreOpener;
import ui.UpdateProvider;

public class UpdateManager {

    public static UpdateManager instance = new UpdateManager();

    public static boolean isMainStart = false;

    public StoreOpener storeOpener;

    /**
     * Sets the app's hooks that every checker and callback reads; the app calls this at start.
     */
    public static void setDialogConfig(StoreOpener storeOpener) {
        instance.storeOpener = storeOpener;
        // The initialized flag makes lifecycle tracking and action registration happen once; later
        // calls only replace storeOpener.
        if (!ActivityHolder.initialized) {
            ActivityHolder.initialized = true;
            AppContext.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            NotificationActionReceiver.registerActions();
        }
    }

    public DialogUpdateChecker dialogChecker = null;
    public NotificationUpdateChecker notificationChecker = null;

    public final Object lock = new Object();

    public boolean openLink(Context context, DialogConfig config) {
        // Only plain URLs are handled. The store opener gets the first try, and success there
        // skips the built-in intents.
        if (!MarketUrls.isPlainUrl(config)) return false;
        
        StoreOpener opener = storeOpener;
        if (opener != null && opener.tryOpen(context, config)) {
            return true;
        }

        String url = config.url;
        boolean launched = false;
        
        // A market details URL is opened directly. A launch failure, such as no matching activity,
        // is swallowed so the referrer path can still run.
        if (MarketUrls.isMarketDetailsUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                launched = true;
            } catch (Exception e) {
                // continue
            }
        }
        
        if (!launched && MarketUrls.startsWithReferrerPrefix(config.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The referrer path opens the stripped form of the URL rather than config.url itself.
            intent.setData(Uri.parse(MarketUrls.getStrippedUrl(config)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                launched = true;
            } catch (Exception e) {
                // continue
            }
        }
        
        return launched;
    }

    public final boolean canShowRecord(DialogRecord record, boolean forced) {
        // Non-forced calls and a missing record always pass.
        if (!forced) return true;
        if (record == null) return true;

        if (record.isShowing()) return false;
        long timeCheck = System.currentTimeMillis() - record.getLastShownTime();
        // abs treats clock changes in either direction alike: last shown 3,000 ms ago gives false,
        // 6,000 ms ago gives true.
        return Math.abs(timeCheck) > 5000L;
    }

    public boolean isUpdateNeeded(DialogConfig config) {
        // A null config counts as no update needed.
        return config != null && AppContext.getVersionCode() < config.versionCode;
    }

    public static class DefaultUpdateProvider extends UpdateProvider {
        public DefaultUpdateProvider(Context context) {
            super(context);
        }
    }
}
