/*
 * STAND-IN: the Play Store's install referrer service (com.android.vending's GetInstallReferrerService), a host
 * program, for the tests only (a test source root; never part of the app). The real install referrer library
 * (com.android.installreferrer) checks that the Play Store is installed, binds this service and asks it for the
 * calling package's referrer; the stand-in answers with the referrer string and times it was given and counts
 * the requests. install() puts it into Robolectric's package manager as the Play Store would be on a device.
 */
package playstore;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

public class PlayReferrerService extends IGetInstallReferrerService.Stub {
    public static final String PACKAGE = "com.android.vending";
    public static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    public final String referrer;
    public final long clickSeconds;
    public final long installBeginSeconds;
    public final AtomicInteger requests = new AtomicInteger();

    public PlayReferrerService(String referrer, long clickSeconds, long installBeginSeconds) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installBeginSeconds = installBeginSeconds;
    }

    @Override
    public Bundle c(Bundle request) {
        requests.incrementAndGet();
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        answer.putLong("referrer_click_timestamp_seconds", clickSeconds);
        answer.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        return answer;
    }

    /** A Play Store new enough for the library (version 8.3.73, code 80837300), with this service bound. */
    public PlayReferrerService install(Application app) throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = PACKAGE;
        store.versionCode = 80837300;
        store.setLongVersionCode(80837300);
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName component = new ComponentName(PACKAGE, SERVICE);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setComponent(component), component, this);
        return this;
    }
}
