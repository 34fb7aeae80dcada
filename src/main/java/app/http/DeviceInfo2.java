/*
 * Builds the query string of device and app parameters sent with reports. buildReportParams starts
 * with install and update times and then appends the output of buildParams. buildParams asks
 * buildFields for a fixed list of keys and strips the leading ampersand. buildFields writes one
 * "&name=value" pair per requested key, in the order given. It reads the screen size and package
 * name from static fields that loadScreenInfo fills on first use. Those static fields are shared
 * by every call.
 */
package app.http;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import ads.util.CountryCodeProvider;
import ads.util.DeviceInfoProvider;
import config.ConfigReader;
import core.ChannelUtils;
import app.core.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DeviceInfo2 {
    /**
     * When true, getLocaleTag rethrows a NoSuchFieldError instead of returning an empty string.
     */
    public static boolean DEBUG;

    /**
     * These three fields are filled by loadScreenInfo, in pixels and dpi, and stay zero until it
     * runs.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int screenDensity;
    /**
     * buildFields treats an empty value here as the signal to call loadScreenInfo.
     */
    public static String packageName = "";

    /**
     * Reads the default zone's offset at the current instant, so daylight saving is included, then
     * converts it from milliseconds. For example, UTC+05:30 is 19800000 ms, which is 330 in
     * MINUTES. The conversion truncates, so asking for HOURS gives 5.
     */
    public static long timezoneOffset(TimeUnit unit) {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        int offset = timeZone.getOffset(calendar.getTimeInMillis());
        return unit.convert(offset, TimeUnit.MILLISECONDS);
    }

    /**
     * Joins language and country with an underscore and lowercases the result, so en and US give
     * en_us, and a locale with no country gives en_. Lowercasing uses English rules, so the result
     * does not depend on the device locale.
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }
        String code = locale.getLanguage() + "_" + locale.getCountry();
        try {
            return code.toLowerCase(Locale.ENGLISH);
        } catch (NoSuchFieldError ignored) {
            if (DEBUG) {
                throw ignored;
            }
            return "";
        }
    }

    /**
     * The result begins firstInstallTime=...&updateTime=..., then the buildParams output with a
     * null client ID and the default channel. It ends with newClientId when the config reader has
     * one.
     */
    public static String buildReportParams(Context context, String productId) {
        long firstInstallTime = DeviceInfoProvider.getInstallTime(context, context.getPackageName());
        long updateTime = DeviceInfoProvider.getUpdateTime(context, context.getPackageName());
        StringBuilder sb = new StringBuilder();
        sb.append("firstInstallTime=");
        sb.append(firstInstallTime);
        sb.append("&updateTime=");
        sb.append(updateTime);

        BaseBundle extras = new Bundle();
        if (extras.size() > 0) {
            for (String key : extras.keySet()) {
                sb.append("&");
                sb.append(key);
                sb.append("=");
                sb.append(extras.get(key));
            }
        }

        // buildParams drops its leading ampersand, so the separator is added here.
        sb.append("&");
        sb.append(buildParams(context, null, ChannelUtils.getChannel(), productId));
        // The pair is left out entirely when the reader returns null or an empty string.
        if (!TextUtils.isEmpty(ConfigReader.getNewClientId())) {
            sb.append("&newClientId=");
            sb.append(ConfigReader.getNewClientId());
        }
        return sb.toString();
    }


    /**
     * Selects which fields buildFields writes. Constant names are not the wire names: mode writes
     * model, pkg writes packageName and timezoneOffset writes localZone.
     */
    public enum ParamKey {
        client_id,
        android_id,
        product_id,
        channel_id,

        version_code,
        version_name,
        mode,
        manufacturer,
        sdk,
        os,
        network,
        country_code,
        locale,
        sigHash,
        pkg,
        width,
        height,
        densityDpi,
        installSource,
        network_int,
        localTime,
        timezoneOffset
    }


    /**
     * Adds or removes one leading ampersand. With withoutFirstAnd true, &a=1 becomes a=1; with
     * false, a=1 becomes &a=1. Input already in the wanted form comes back unchanged, as do null
     * and empty strings. Only one ampersand is handled, so &&a=1 becomes &a=1.
     */
    public static String normalizeParam(String query, boolean withoutFirstAnd) {
        if (TextUtils.isEmpty(query)) {
            return query;
        }

        String spe = "&";
        if (withoutFirstAnd && query.startsWith(spe)) {
            query = query.substring(1);
        } else if (!withoutFirstAnd && !query.startsWith(spe)) {
            query = spe + query;
        }

        return query;
    }

    /**
     * Requests every key except network_int, in a fixed order, with the channel ID not
     * URL-encoded. It then removes the leading ampersand so the result can follow ? or & directly.
     */
    public static String buildParams(Context context, String clientId, String channelId, String productId) {
        long start = DEBUG ? System.currentTimeMillis() : 0;

        String query = buildFields(
                context,
                false,
                clientId, channelId, productId,
                ParamKey.client_id, ParamKey.android_id, ParamKey.product_id, ParamKey.channel_id,

                ParamKey.version_code,
                ParamKey.version_name,
                ParamKey.mode,
                ParamKey.manufacturer,
                ParamKey.sdk,
                ParamKey.os,
                ParamKey.network,
                ParamKey.country_code,

                ParamKey.locale,

                ParamKey.sigHash,
                ParamKey.pkg,

                ParamKey.width,

                ParamKey.height,
                ParamKey.densityDpi,
                ParamKey.installSource,

                ParamKey.localTime,
                ParamKey.timezoneOffset
        );

        query = normalizeParam(query, true);
        return query;
    }

    /**
     * Returns an empty string for a null context or no keys. Each key appends its own &name=value
     * pair, so the output starts with an ampersand and a key passed twice appears twice. Values
     * are appended as they are, apart from the optional channel encoding. A null client or product
     * ID is written as the text null, and a key with no case here, such as network_int, adds
     * nothing.
     */
    public static String buildFields(Context context, boolean urlEncodeChannelId,
                                        String clientId, String channelId,
                                        String productId, ParamKey... fields) {
        if (null == fields || fields.length == 0) {
            return "";
        }

        if (context == null) {
            return "";
        }

        Context appContext = context.getApplicationContext();
        StringBuilder sb = new StringBuilder(256);

        // Screen info is loaded only while packageName is empty, so later calls reuse the cached
        // static values.
        if (TextUtils.isEmpty(packageName)) {
            loadScreenInfo(context);
        }

        for (ParamKey key : fields) {
            switch (key) {
                case client_id:
                    sb.append("&clientId=");
                    sb.append(clientId);
                    break;

                case android_id:
                    sb.append("&androidId=");
                    sb.append("");
                    break;

                case product_id:
                    sb.append("&pid=");
                    sb.append(productId);
                    break;

                case channel_id:
                    sb.append("&channelId=");
                    // URLEncoder turns spaces into + and escapes reserved characters, so a b&c
                    // becomes a+b%26c.
                    sb.append(urlEncodeChannelId ? urlEncode(channelId) : channelId);
                    break;

                case version_code:
                    sb.append("&versionCode=");
                    sb.append(String.valueOf(AppContext.getVersionCode()));
                    break;

                case version_name:
                    sb.append("&versionName=");
                    sb.append(AppContext.getVersionName());
                    break;
                case mode:
                    sb.append("&model=");
                    sb.append("");
                    break;
                case network:
                    sb.append("&net=");
                    sb.append("");
                    break;

                case manufacturer:
                    sb.append("&manufacturer=");
                    sb.append("");
                    break;

                case sdk:
                    sb.append("&sdk=");
                    sb.append("");
                    break;

                case os:
                    sb.append("&os=");
                    sb.append("");
                    break;

                case country_code:
                    sb.append("&ccode=");
                    sb.append(CountryCodeProvider.getCountryCode(appContext));
                    break;
                case locale:
                    sb.append("&locale=");
                    sb.append(getLocaleTag());
                    break;

                case sigHash:
                    sb.append("&sigHash=");
                    sb.append("");
                    break;
                case pkg:
                    sb.append("&packageName=");
                    sb.append(packageName);
                    break;

                case width:
                    sb.append("&screenWidth=");
                    sb.append(screenWidth);
                    break;

                case height:
                    sb.append("&screenHeight=");
                    sb.append(screenHeight);
                    break;
                case densityDpi:
                    sb.append("&screenDpi=");
                    sb.append(screenDensity);
                    break;
                case installSource:
                    sb.append("&installSource=");
                    sb.append("");
                    break;

				case localTime:
					sb.append("&localTime=");
					// timestampFormat writes fourteen digits, from year down to seconds, in the
					// default time zone.
					sb.append(timestampFormat.format(new Date()));
					break;

				case timezoneOffset:
					sb.append("&localZone=");
					// The offset is in whole minutes and is negative west of UTC, for example -300
					// for UTC-5.
					sb.append((int)timezoneOffset(TimeUnit.MINUTES));
					break;

            }
        }
        return sb.toString();
    }

    /**
     * Caches the package name and the default display's metrics in the static fields. Setting
     * packageName is what stops buildFields from calling this again. The context must provide
     * WINDOW_SERVICE.
     */
    public static void loadScreenInfo(Context context) {
        context.getPackageManager();
        packageName = context.getPackageName();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.densityDpi;
    }

    /**
     * A single shared formatter with the US locale, so the digits stay ASCII.
     */
    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * Form-encodes the text as UTF-8. It returns null only if that charset is reported as
     * unsupported.
     */
    public static String urlEncode(String str) {
        String encoded = null;
        try {
            encoded = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return encoded;
    }

}
