/*
 * Reacts to fetch events by sending a broadcast whose action is built from the app's package name,
 * and resets shared dialog state on dismiss; the manager argument is not kept.
 */
package app.update;

import android.content.Intent;

import app.core.AppContext;
import fetch.ConfigFetcher;
import ui.DialogState;

public class BroadcastUpdateCallback implements ConfigFetcher.FetchListener {

    public BroadcastUpdateCallback(UpdateManager manager) {
    }

    @Override
    public void sendUpdateBroadcast() {
        Intent intent = new Intent(NotificationActions.buildAcaAction(AppContext.getContext().getPackageName()));
        AppContext.getContext().sendBroadcast(intent);
    }

    @Override 
    public void onDismiss() {
        DialogState.reset();
    }
}
