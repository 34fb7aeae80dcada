/*
 * Builds a browser-style user agent string from the Android release, display locale, device model
 * and build id. The result is cached in a static field, so later calls return the same string.
 */
package app.http;

import android.os.Build;

public abstract class UserAgent {

    /**
     * 客户端向服务端发出请求时伴随的用户代理
     */
    public static String userAgent;

    /**
     * 构造用户代理
     */
    public static String getUserAgent() {

        if (userAgent != null) {
            return userAgent;
        }

        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("Mozilla").append("/")
                .append("5.0").append(" ");
        stringBuilder.append("(Linux; Android ");

        // Add version
        final String version = Build.VERSION.RELEASE;
        // An empty release string is replaced with 1.0; an empty model adds nothing before the
        // build id.
        if (version.length() > 0) {
            stringBuilder.append(version);
        } else {
            stringBuilder.append("1.0");
        }
        stringBuilder.append("; ").append(LocaleUtils.displayLocale().toString() + "; ");

        // Add base model name.
        final String model = Build.MODEL;
        if (model.length() > 0) {
            stringBuilder.append(model);
        }
        // Add the build ID.
        stringBuilder.append(" Build/").append(Build.ID);
        stringBuilder.append(") AppleWebKit/").append("537.36").append(" ");
        stringBuilder.append("(KHTML, like Gecko) ");
        stringBuilder.append("Version/").append("4.0").append(" ");
        stringBuilder.append("Chrome/")
                .append("30.0.0.0")
                .append(" ");
        stringBuilder.append("Mobile ").append("Safari/").append("537.36");

        userAgent = stringBuilder.toString();

        // The cached value is the output of HttpRequests.stripNonPrintable, not the raw built
        // string.
        userAgent = HttpRequests.stripNonPrintable(userAgent);

        return userAgent;
    }
}
