/*
 * Shows the latest-version toast unless the store opener handles the message, passing null as its
 * second argument. It returns null either way. The text comes from the shared
 * DelegatingUpdateStrings instance.
 */
package app.update;

import android.content.Context;
import android.widget.Toast;

import app.market.MarketUrls;

import java.util.concurrent.Callable;

public class ShowUpdateToastTask implements Callable {
    public final Context context;

    public ShowUpdateToastTask(Context context, MarketUrls marketUrls) {
        this.context = context;
    }

    @Override
    public Object call() {
        if (UpdateManager.instance.storeOpener.handleLatestVersionMessage(context, null)) {
            return null;
        } else {
            Toast.makeText(context, DelegatingUpdateStrings.Holder.INSTANCE.strings.getLatestVersionText(), Toast.LENGTH_LONG).show();
            return null;
        }
    }
}
