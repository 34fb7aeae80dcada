/*
 * Opens the store page for the configured update. It serves as a dialog action condition whose
 * boolean result reports whether something was launched.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.market.MarketUrls;
import app.updater.model.DialogConfig;
import ads.util.DeviceInfoProvider;

public class PlayStoreOpener implements ShowCondition {
    public final DialogConfig updateInfo;

    public PlayStoreOpener(DialogConfig updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public boolean test(Object context) {
        // The argument must be a Context; any other type throws ClassCastException.
        return openPlayStore((Context) context);
    }

    public boolean openPlayStore(Context context) {
        UpdateManager.instance.storeOpener.prepare();
        DialogConfig config = updateInfo;
        boolean hasPs = DeviceInfoProvider.isPackageInstalled(context, "com.android.vending");
        String url = MarketUrls.buildMarketUrl(config);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean result;
        // When the store package exists, the intent is pinned to it and a failed launch falls back
        // to OpenUrlCondition. OpenUrlCondition is also the only path when the package is missing.
        if (hasPs) {
            intent.setPackage("com.android.vending");
            result = true;
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                result = new OpenUrlCondition(config).openStoreOrUrl(context);
            }
        } else {
            OpenUrlCondition openUrlCondition = new OpenUrlCondition(config);
            result = openUrlCondition.openStoreOrUrl(context);
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
