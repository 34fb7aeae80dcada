/*
 * Shows the update as a system notification. canShow gates on notifications being enabled, flag
 * 32, a show-count limit and a minimum gap since the last notification. showAutoDialog builds the
 * tap intents and posts a record to a main-thread handler. The handler displays it and, only on
 * success, writes the time and count that canShow reads next.
 */
package app.update;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.AppContext;
import app.market.MarketUrls;
import app.updater.model.DialogConfig;
import app.updater.model.NotificationInfo;

/**
 * Checker that displays update as app notification
 */
public class NotificationUpdateChecker extends AutoUpdateChecker {

    /**
     * Bound to the main looper, so display and bookkeeping run on the main thread whatever thread
     * showAutoDialog is called from.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is handled; showAutoDialog is its sender.
            if (msg.what == 1) {
                NotificationInfo notificationRecord = (NotificationInfo) msg.obj;

                // Counters change only when showNotification reports success.
                if (NotificationHelper.showNotification(context, notificationRecord)) {
                    DialogConfig config = notificationRecord.config;
                    
                    // mark shown
                    long lastShownTime = System.currentTimeMillis();
                    Prefs.putLong2("u_s_c_p", "n_s_t_s", lastShownTime);

                    int shownCount = Prefs.getInt2("u_s_c_p", "s_n_t_t", 0);
                    shownCount++;
                    
                    // save shown count
                    AppContext.getContext().getSharedPreferences("u_s_c_p", Context.MODE_PRIVATE).edit()
                            .putInt("s_n_t_t", shownCount)
                            .apply();
                }
            }
        }
    };

    public NotificationUpdateChecker(Context context, String campaign) {
        super(context, campaign);
    }

    @Override
    public boolean canShow(DialogConfig config) {
        if (!AppContext.areNotificationsEnabled()) {
            return false;
        }

        boolean hasFlag = MarketUrls.isFlag32Set(config);
        int shownCount = Prefs.getInt2("u_s_c_p", "s_n_t_t", 0);

        // A negative limit means unlimited; with limit 6 and 6 shows recorded, the result is false
        // without checking the interval.
        boolean maxShownOk = (config.maxNotificationShows < 0 || shownCount < config.maxNotificationShows)
                ? shown(config) : false;
        return hasFlag && maxShownOk;
    }

    private boolean shown(DialogConfig config) {
        long lastTime = Prefs.getLong2("u_s_c_p", "n_s_t_s", -1L);
        long curTime = System.currentTimeMillis();

        // A stored time of -1 makes the gap huge, so the first notification passes; a negative gap
        // means the clock moved back and is allowed too. Example: interval 86,400,000 and last
        // shown 36,000,000 ms ago gives false.
        boolean ok = ((curTime - lastTime) < 0 || (curTime - lastTime) >= config.notificationInterval);
        return ok;
    }

    @Override
    public void showAutoDialog(Context context, DialogConfig config) {
        long uofShowId = getShowId();
        String uofCampaign = getCampaign();
        PendingIntent pUOF = NotificationActions.createPendingIntent(context,
                NotificationActions.buildUofAction(context.getPackageName()), 4, uofShowId, uofCampaign);
        
        long ugpShowId = getShowId();
        String ugpCampaign = getCampaign();
        PendingIntent pUga = NotificationActions.createPendingIntent(context,
                NotificationActions.buildUgpAction(context.getPackageName()), 3, ugpShowId, ugpCampaign);

        PendingIntent pContent;
        // A plain URL outside the primary prefix uses the request-code-4 intent; everything else
        // uses the request-code-3 intent.
        if (MarketUrls.isPlainUrl(config) && !MarketUrls.startsWithPrimaryPrefix(config.url)) {
            pContent = pUOF;
        } else {
            pContent = pUga;
        }

        if (MarketUrls.isPlainUrl(config)) {
            MarketUrls.startsWithPrimaryPrefix(config.url);
        }

        String buttonText = config.positiveButtonText;
        // The store opener is notified before the handler posts the notification, whether or not
        // that later succeeds.
        UpdateManager.instance.storeOpener.onNotificationShown();
        long unrShowId = getShowId();
        String unrCampaign = getCampaign();
        PendingIntent pUNR = NotificationActions.createPendingIntent(context,
                NotificationActions.buildUnrAction(context.getPackageName()), 5, unrShowId, unrCampaign);
        NotificationInfo notificationRecord = new NotificationInfo(config, pContent, pUNR, null, null, getShowId(), getCampaign());
        handler.sendMessage(handler.obtainMessage(1, notificationRecord));
    }
}
