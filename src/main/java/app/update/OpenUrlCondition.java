/*
 * Tries the store opener for the config's package first. If that fails, it opens the stripped URL
 * from MarketUrls with ACTION_VIEW, and returns true if either step succeeded.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.market.MarketUrls;
import app.updater.model.DialogConfig;

/*
 non-specific fallback to browser
* */
public class OpenUrlCondition implements ShowCondition {

    public final String packageName;
    public final DialogConfig info;

    public OpenUrlCondition(DialogConfig info) {
        this.packageName = info.packageName;
        this.info = info;
    }

    @Override
    public boolean test(Object item) {
        return openStoreOrUrl((Context)item);
    }

    public boolean openStoreOrUrl(Context context) {
        boolean ok = UpdateManager.instance.storeOpener.openStore(context, packageName);
        if (ok) {
            return true;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String ultimateUrl = MarketUrls.getStrippedUrl(info);

        // A null or empty URL skips straight to returning false.
        if (!TextUtils.isEmpty(ultimateUrl)) {
            intent.setData(Uri.parse(ultimateUrl));
            // NEW_TASK is required when the context is not an activity, such as the receiver's
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failure to start, such as no app handling the URL, is swallowed and reported as
            // false.
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {

            }
        }
        return false;
    }
}
