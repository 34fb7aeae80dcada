package app.sdk.core;

import android.app.Application;

import java.util.Map;

import app.request2.SessionHolder;
import device.DeviceIdProvider;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The form of an account request: the request code, the request's own fields and the common fields
 * (the app id, the app's package, the device's id and the time).
 */
public final class RequestParams {

    public static RequestBody buildFormBody(int requestCode, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("code", String.valueOf(requestCode));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return appendCommonParams(builder).build();
    }

    public static FormBody.Builder appendCommonParams(FormBody.Builder builder) {
        String appId = SessionHolder.instance.getToken();
        AppInfoProvider appInfo = SessionHolder.instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        builder.add("appId", appId == null ? "" : appId);
        if (application != null) {
            builder.add("packageName", application.getPackageName());
            builder.add("deviceId", DeviceIdProvider.obtainId());
        }
        builder.add("ts", String.valueOf(System.currentTimeMillis()));
        return builder;
    }
}
