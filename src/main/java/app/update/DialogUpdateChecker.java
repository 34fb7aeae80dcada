/*
 * Decides whether the update dialog may appear, and shows it now or once an activity starts.
 */
package app.update;

import android.content.Context;
import android.util.Log;

import core.ChannelUtils;
import app.market.MarketUrls;
import app.updater.model.DialogConfig;

/**
 * Checker that displays update as dialog
 */
public class DialogUpdateChecker extends AutoUpdateChecker {

    public DialogUpdateChecker(Context context, String campaign) {
        super(context, campaign);
    }

    @Override
    public boolean canShow(DialogConfig config) {
        // Flag 128 marks a forced update, which skips the interval gate below.
        boolean force = MarketUrls.isFlag128Set(config);
        long lastCheck = ChannelUtils.getLastCheckTime();
        long interval = UpdateManager.instance.storeOpener.getShowIntervalMs();
        long elapsed = System.currentTimeMillis() - lastCheck;

        // Elapsed time equal to the interval still blocks: with a 3,600,000 ms interval, exactly
        // one hour after the last check returns false.
        if (!force && elapsed <= interval) {
            return false;
        }
        
        // Nothing shows until UpdateManager.isMainStart has been set true.
        if (!UpdateManager.isMainStart) {
            Log.d("muses.up:check", "canUpdate(dialog) isMainStart false");
            return false;
        }
        boolean hasFlag = MarketUrls.isFlag16Set(config);
        boolean shouldShowDialog = UpdateDialogs.shouldShowDialog(context, config);
        boolean hasResumedActivity = ActivityHolder.hasResumedActivity();

        // a forced update only skips the flag check
        return (force || hasFlag) && shouldShowDialog && hasResumedActivity;
    }

    @Override
    public void checkUpdate(DialogConfig config) {
        // Without a resumed activity, the listener waits for the next start and then shows the
        // dialog after a delay.
        if (ActivityHolder.hasResumedActivity()) {
            showAutoDialog(context, config);
        } else {
            ActivityResumeListener listener = new ActivityResumeListener(this, config);
            ActivityHolder.listeners.add(listener);
        }
    }
}
