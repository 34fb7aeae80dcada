/*
 * Obtains the device advertising ID and limit-ad-tracking flag into static fields shared by all
 * instances. load tries the Play services client library first; if that yields nothing it binds to
 * the Google Play services identifier service, and onServiceConnected queries it through raw
 * Binder transactions, stores both values and unbinds. A null or empty cached ID makes the next
 * load try again, while any non-empty value, including the "Error" marker, stops further attempts.
 */
package ads.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

public class AdvertisingIdConnection implements ServiceConnection {
    /**
     * Null or empty means not yet known; "Error" is stored when binding throws.
     */
    public static String cachedAdId = null;
    public static boolean cachedLimitAdTracking;
    public final Context context;
    public volatile IBinder binder;

    public AdvertisingIdConnection(final Context context) {
        this.context = context;
    }

    public final void bindToGms() {
        // Requires both the Play Store package and an enabled Google Play services app; otherwise
        // the ID is set empty and no binding is tried.
        if (DeviceInfoProvider.isPackageInstalled(this.context, "com.android.vending")) {
            final PackageManager pm = this.context.getPackageManager();
            boolean gmsEnabled = false;
            try {
                gmsEnabled = pm.getApplicationInfo("com.google.android.gms", 0).enabled;
            }
            catch (final Exception ex) {}
            if (gmsEnabled) {
                final Intent gmsIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
                gmsIntent.setPackage("com.google.android.gms");
                try {
                    // Flag 1 is Context.BIND_AUTO_CREATE. The result arrives later in
                    // onServiceConnected, not in this call.
                    this.context.getApplicationContext().bindService(gmsIntent, this, 1);
                }
                catch (final Exception e) {
                    AdvertisingIdConnection.cachedAdId = "Error";
                }
            }
            else {
                AdvertisingIdConnection.cachedAdId = "";
            }
        }
        else {
            AdvertisingIdConnection.cachedAdId = "";
        }
    }

    /**
     * Does nothing once an ID is cached; a fetcher success that still leaves the ID empty falls
     * through to the binding path.
     */
    public void load() {
        if (TextUtils.isEmpty(AdvertisingIdConnection.cachedAdId)) {
            final AdvertisingIdFetcher fetcher = new AdvertisingIdFetcher();
            if (fetcher.fetch(this.context)) {
                AdvertisingIdConnection.cachedAdId = fetcher.advertisingId;
                AdvertisingIdConnection.cachedLimitAdTracking = fetcher.limitAdTracking;
                if (!TextUtils.isEmpty(AdvertisingIdConnection.cachedAdId)) {
                    return;
                }
            }
            this.bindToGms();
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // ServiceConnection callbacks arrive on the main thread. Any failure inside a transaction
        // is swallowed, leaving the ID null or the flag false.
        this.binder = service;
        String cachedAdId = null;
        boolean cachedLimitAdTracking = false;
        if (this.binder != null) {
            Parcel data = null;
            Parcel reply = null;
            try {
                data = Parcel.obtain();
                reply = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction 1 sends only the interface token and the reply holds the ID as a
                // string after the exception header.
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                cachedAdId = reply.readString();
            }
            catch (final Exception ex) {}
            finally {
                try {
                    reply.recycle();
                    data.recycle();
                }
                catch (final Exception ex2) {}
            }
        }
        // Written even when null, which leaves load free to retry later.
        AdvertisingIdConnection.cachedAdId = cachedAdId;
        if (this.binder != null) {
            final Parcel data2 = Parcel.obtain();
            final Parcel reply2 = Parcel.obtain();
            try {
                data2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction 2 sends the token plus an int 1, and a nonzero int in the reply
                // means limiting is on.
                data2.writeInt(1);
                this.binder.transact(2, data2, reply2, 0);
                reply2.readException();
                cachedLimitAdTracking = (reply2.readInt() != 0);
            }
            catch (final Exception ex3) {}
            finally {
                reply2.recycle();
                data2.recycle();
            }
        }
        AdvertisingIdConnection.cachedLimitAdTracking = cachedLimitAdTracking;
        try {
            // Both values have been read in this one connection, so the service is released right
            // away.
            this.context.getApplicationContext().unbindService(this);
        }
        catch (final Exception ex4) {}
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        this.binder = null;
    }
}
