package transform;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.request2.SessionHolder;
import app.sdk.core.AppInfoProvider;
import app.builder.Transformer2;
import okhttp3.Request;

/**
 * Names the app on an account request: User-Agent "package/version (Android release)".
 */
public final class HeaderSet implements Transformer2 {
    @Override
    public Object transform(Object request) {
        AppInfoProvider appInfo = SessionHolder.instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        if (application == null || !(request instanceof Request)) {
            return request;
        }
        String version = "";
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            version = String.valueOf(info.versionName);
        } catch (Exception ignore) {
        }
        String agent = application.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
        return ((Request) request).newBuilder().header("User-Agent", agent).build();
    }

    @Override
    public Object reverse(Object response) {
        return response;
    }
}
