package app.billing3;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Links of the billing pages: the app's language is added to the page URL.
 */
public abstract class TextUtils2 {
    public static final String LANGUAGE_PARAM = "lang";

    public static String withLanguageSuffix(String url) {
        if (TextUtils.isEmpty(url) || isMalformed(url)) return url;
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(LANGUAGE_PARAM, Locale.getDefault().getLanguage())
                .build().toString();
    }

    /** Not an http(s) link with a host. */
    public static boolean isMalformed(String url) {
        if (TextUtils.isEmpty(url)) return true;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) || TextUtils.isEmpty(uri.getHost());
    }
}
