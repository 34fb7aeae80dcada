package app.deeplink;

import android.content.Context;
import android.net.Uri;

/**
 * The content URIs of the account store (app.provider2.DatabaseProvider): the user records and the
 * key/value data, under the app's own authority.
 */
public final class DeepLinkUris {

    public static String getPackagePrefix(Context context) {
        return context.getPackageName() + ".account";
    }

    public static Uri buildSessionUri(Context context) {
        return Uri.parse("content://" + getPackagePrefix(context) + "/session");
    }

    public static Uri buildDataUri(Context context) {
        return Uri.parse("content://" + getPackagePrefix(context) + "/data");
    }
}
