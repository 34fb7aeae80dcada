/*
 * Gathers device, app and network details and the remote ad configuration, and turns them into
 * encoded request bodies for the bid, waterfall and init-source endpoints. A single instance of
 * the concrete subclass AppInfoProvider is created lazily by getInstance, and that subclass
 * supplies the abstract identifier and network getters. buildDeviceInfoJson collects these into a
 * JSON string cached in a static field, and writeRequest adds per-request fields to it.
 * writeRequest then wraps the JSON in a FlatBuffer, encodes it with ByteArrayWrapper and writes it
 * to an okio sink. resolveUrlByType uses the same RequestType codes to choose the endpoint.
 */
package ad.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import alnolix.AppInfoProvider;

import app.ad2.SourceCredentials;
import app.schema.ObjectBuilder;
import app.util6.NetworkInfo2;
import app.util6.TimeZoneUtils;

import codec.ByteArrayWrapper;

import core.AppContextProvider;

import ads.AdRequest2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdRequestBuilder {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    public static volatile AdRequestBuilder instance = null;
    /**
     * Static and shared by every instance; once a non-empty string is stored here,
     * buildDeviceInfoJson returns it unchanged for the rest of the process.
     */
    public static String cachedDeviceInfo = null;

    /**
     * The first check avoids taking the lock once the instance exists, and the second check inside
     * the lock stops two racing threads from each creating an AppInfoProvider.
     */
    public static AdRequestBuilder getInstance() {
        if (instance == null) {
            synchronized (AdRequestBuilder.class) {
                if (instance == null) {
                    instance = new AppInfoProvider();
                }
            }
        }
        return instance;
    }


    public abstract String getGaid();

    public abstract String getCid();

    public abstract List getTags();

    public abstract String getChannelId();

    public abstract String getVersionCode(Context context);

    public abstract String getVersionName();

    public abstract String getInstallerSource();

    public abstract String getInstallTime(Context context);

    public abstract String getUpdateTime(Context context);

    public abstract String getDeviceType();

    public abstract String getHwv();

    public abstract boolean isLimitAdTracking();

    public abstract String getNetworkType(Context context);

    public abstract String getNetMccMnc(Context context);

    public abstract String getNetCcode(Context context);

    public abstract double getGeoLat(Context context);

    public abstract double getGeoLon(Context context);

    public abstract String getCarrier(Context context);

    public abstract String getMccMnc(Context context);

    public abstract String getSimMccMnc(Context context);

    public abstract String getSimCcode(Context context);

    public abstract String getCcode(Context context);


    public final String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the telephony device id only below Android Q; on Q and later, and when the call throws
     * (for example a SecurityException without phone permission), it returns the empty string.
     */
    public final String getDeviceId2(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return phone.getDeviceId();
            }

        } catch (Exception e) {
            //no need to do
        }
        return "";
    }

    public final String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * Maps Configuration.orientation to a zero-based value: portrait (1) becomes 0, landscape (2)
     * becomes 1, and an undefined orientation (0) becomes -1.
     */
    public final int getOrientation(Context context) {
        //屏幕方向:1竖屏，2横屏
        int orientation = context.getResources().getConfiguration().orientation;
        return orientation - 1;
    }

    public final String getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels + "";

    }

    public final String getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels + "";

    }

    public final String getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi + "";

    }

    public final String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public final String getModel() {
        return Build.MODEL;
    }

    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Synchronized so that concurrent callers build the JSON once and share the cached result.
     */
    public synchronized String buildDeviceInfoJson(Context context) {
        // Values such as geo position, local_time and update_time are therefore frozen at the
        // first build; fields that must be fresh on each request are added by writeRequest
        // instead.
        if (!TextUtils.isEmpty(cachedDeviceInfo))
            return cachedDeviceInfo;

        // A null context returns "" without filling the cache, so a later call with a real context
        // still builds the JSON.
        if (context == null) {
            return "";
        }
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.putOpt("gaid", getGaid());
            deviceJson.putOpt("cid", getCid());
            deviceJson.putOpt("ip", NetworkInfo2.getIpAddress(context));
            deviceJson.putOpt("ipv6", NetworkInfo2.getIpv6Address());
            deviceJson.putOpt("android_id", getAndroidId(context));
            deviceJson.putOpt("dev_oaid", "");
            deviceJson.putOpt("dev_id", getDeviceId2(context));
            // Booleans are sent as the strings "1" and "0" rather than JSON true or false.
            deviceJson.putOpt("isLimitadTracking", isLimitAdTracking() ? "1" : "0");
            deviceJson.putOpt("tags", new JSONArray(getTags()));
            deviceJson.putOpt("os_type", "1");
            deviceJson.putOpt("channel_id", getChannelId());
            deviceJson.putOpt("version_code", getVersionCode(context));
            deviceJson.putOpt("version_name", getVersionName());
            deviceJson.putOpt("sdk_level", Build.VERSION.SDK_INT);
            deviceJson.putOpt("ad_sdk_version", getAdSdkVersion(context));
            deviceJson.putOpt("package_name", getPackageName(context));
            deviceJson.putOpt("installer_source", getInstallerSource());
            deviceJson.putOpt("model", getModel());
            deviceJson.putOpt("manufacturer", getManufacturer());
            deviceJson.putOpt("screen_width", getScreenWidth(context));
            deviceJson.putOpt("screen_height", getScreenHeight(context));
            deviceJson.putOpt("screen_dpi", getScreenDpi(context));
            deviceJson.putOpt("orientation", getOrientation(context));
            deviceJson.putOpt("os_version", getOsVersion());
            deviceJson.putOpt("carrier", getCarrier(context));
            deviceJson.putOpt("ccode", getCcode(context));
            deviceJson.putOpt("mccmnc", getMccMnc(context));
            deviceJson.putOpt("locale", getLocale());
            deviceJson.putOpt("install_time", getInstallTime(context));
            deviceJson.putOpt("update_time", getUpdateTime(context));
            deviceJson.putOpt("geo_lat", getGeoLat(context));
            deviceJson.putOpt("geo_lon", getGeoLon(context));
            deviceJson.putOpt("sim_ccode", getSimCcode(context));
            deviceJson.putOpt("sim_mccmnc", getSimMccMnc(context));
            deviceJson.putOpt("net_mccmnc", getNetMccMnc(context));
            deviceJson.putOpt("net_ccode", getNetCcode(context));
            deviceJson.putOpt("device_type", getDeviceType());
            deviceJson.putOpt("local_time", getLocalTime());
            deviceJson.putOpt("local_time", getLocalTime());
            deviceJson.putOpt("hwv", getHwv());

        } catch (JSONException e) {
            //no need to do
        }
        cachedDeviceInfo = deviceJson.toString();
        return cachedDeviceInfo;
    }

    /**
     * @return sdk版本号
     */
    public String getAdSdkVersion(Context context) {
        try {
            return "1.2.1-agp8-beta07";
        } catch (Exception e) {
            return null;
        }
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }


    public String randomUuid() {
        return UUID.randomUUID() + "";
    }

    /**
     * Each endpoint URL is the configured server prefix plus a fixed path, so a prefix P gives
     * P/bid/v1; with no config the result is "".
     */
    public String getBidUrl() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return "";
        }
        String urlPrefix = adConfig.getServerUrl2();
        return urlPrefix + "/bid/v1";
    }

    public String getWaterfallUrl() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return "";
        }
        String urlPrefix = adConfig.getServerUrl2();
        return urlPrefix + "/ad/waterfall";
    }

    public String getInitSourceUrl() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return "";
        }
        String urlPrefix = adConfig.getServerUrl2();
        return urlPrefix + "/init/source";
    }

    /**
     * Uses the RequestType codes, so "7" gives the bid URL, "5" the waterfall URL and "6" the
     * init-source URL; any other code gives "", and a null code throws NullPointerException from
     * the String switch.
     */
    public String resolveUrlByType(String requestType) {
        String url = "";
        switch (requestType) {
            case RequestType.BID:
                url = getBidUrl();
                break;
            case RequestType.WATERFALL:
                url = getWaterfallUrl();
                break;
            case RequestType.INIT_SOURCE:
                url = getInitSourceUrl();
                break;
        }
        return url;
    }

    /**
     * These getters read the shared config on every call and fall back to "" or false when no
     * config is loaded, so writeRequest can call them without null checks.
     */
    public String getFakeEip() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return "";
        }
        return adConfig.getFakeEip();
    }

    public String getFakeIp() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return "";
        }
        return adConfig.getFakeIp();
    }

    public boolean isAdTest() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return false;
        }
        return adConfig.isTestMode();
    }

    public String getTestPosId() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return "";
        }
        return adConfig.getTestPosId();

    }

    public boolean isCoppa() {
        AdRequest2 adConfig = AppContextProvider.getConfig();
        if (null == adConfig) {
            return false;
        }
        return adConfig.isCoppa();
    }

    /**
     * Elements whose toJson returns null are skipped; a null list throws NullPointerException,
     * which is why writeRequest checks sources first.
     */
    public final JSONArray toJsonArray(List<SourceCredentials> sources) {
        JSONArray srcJsonArray = new JSONArray();
        for (SourceCredentials source : sources) {
            JSONObject obj = source.toJson();
            if (obj != null) {
                srcJsonArray.put(obj);
            }
        }
        return srcJsonArray;
    }

    /**
     * Sends the offset that TimeZoneUtils reports, in minutes, as a string.
     */
    public String getLocalZone() {
        return TimeZoneUtils.getTimeZoneOffset(TimeUnit.MINUTES) + "";
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat is not thread-safe; the output
     * is 14 digits, year through second, in the default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    public String getLocalTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return df.format(new Date());
    }

    /**
     * Builds one request body and writes it to the sink, throwing IOException only from the sink
     * write.
     */
    public void writeRequest(BufferedSink sink,
                             String requestType,
                             String adPid,
                             String requestId,
                             String adGroupId,
                             List<SourceCredentials> sources,
                             JSONObject bidExtra) throws IOException {
        try {
            JSONObject json = new JSONObject();
            // Maps the string code to a small int: "7" becomes 0, "5" becomes 1, "6" becomes 2,
            // and an unknown code stays -1, which leaves the JSON as an empty object.
            int r_type = -1;
            switch (requestType) {
                case AdRequestBuilder.RequestType.BID:
                    r_type = 0;
                    break;
                case AdRequestBuilder.RequestType.WATERFALL:
                    r_type = 1;
                    break;
                case AdRequestBuilder.RequestType.INIT_SOURCE:
                    r_type = 2;
                    break;
            }

            switch (r_type) {
                case 0:
                case 1:
                    // Bid and waterfall requests start from a copy of the cached device JSON; if
                    // the context is null, the cached string is "" and the JSONObject constructor
                    // throws, so nothing is written.
                    json = new JSONObject(buildDeviceInfoJson(AppContextProvider.getContext()));
                    json.putOpt("ad_pid", adPid);
                    json.putOpt("network_type", getNetworkType(AppContextProvider.getContext()));
                    json.putOpt("client_time", System.currentTimeMillis());
                    json.putOpt("local_zone", getLocalZone());
                    json.putOpt("request_id", requestId);
                    json.putOpt("coppa", isCoppa() ? "1" : "0");
                    // Fake addresses are included only when configured, while every other key is
                    // always present.
                    String fakeEip = getFakeEip();
                    if (!TextUtils.isEmpty(fakeEip)) {
                        json.putOpt("fake_eip", fakeEip);
                    }
                    String fakeIp = getFakeIp();
                    if (!TextUtils.isEmpty(fakeIp)) {
                        json.putOpt("fake_ip", fakeIp);
                    }
                    json.putOpt("ad_test", isAdTest() ? "1" : "0");
                    json.putOpt("is_test", "0");
                    json.putOpt("test_posid", getTestPosId());
                    json.putOpt("ad_group_id", adGroupId);

                    if (sources != null) {
                        json.putOpt("ext", toJsonArray(sources));
                    }
                    break;
                // Init-source requests carry only the package name, with no device details.
                case 2:
                    json.putOpt("packageName", getPackageName(AppContextProvider.getContext()));
                    break;
            }
            String requestJson = json.toString();
            // The JSON text is stored as a single string field in a FlatBuffer object;
            // sizedByteArray returns only the finished bytes and not the builder's spare capacity.
            FlatBufferBuilder builder = new FlatBufferBuilder();
            builder.finish(ObjectBuilder.createObject(builder, builder.createString(requestJson)));
            byte[] req = builder.sizedByteArray();
            // The encoded bytes are written to the sink but not flushed here.
            sink.write(new ByteArrayWrapper(req).encode((byte) 80));
        } catch (JSONException e) {
            //no need to do
        }
    }

    /**
     * String codes used both for URL selection and for the request type in the body, so changing
     * one value changes both.
     */
    public static class RequestType {
        public static final String BID = "7";
        public static final String WATERFALL = "5";
        public static final String INIT_SOURCE = "6";
    }
}
