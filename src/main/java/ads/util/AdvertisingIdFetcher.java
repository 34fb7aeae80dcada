/*
 * Reads the advertising ID and limit-ad-tracking flag from the Play services AdvertisingIdClient,
 * calling its methods by reflection, and keeps them on the instance.
 */
package ads.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Method;

public class AdvertisingIdFetcher {
    public String advertisingId;
    public boolean limitAdTracking;

    public AdvertisingIdFetcher() {
        this.advertisingId = null;
        this.limitAdTracking = false;
    }

    /**
     * Returns true without work when an ID is already held. getAdvertisingIdInfo blocks and throws
     * on the main thread; that, or any reflection failure, sets the ID empty and returns false, so
     * a later call on the same instance tries again.
     */
    public boolean fetch(final Context context) {
        if (TextUtils.isEmpty(this.advertisingId)) {
            try {
                final Class<?> adClientClass = AdvertisingIdClient.class;
                final Method getAdInfoMethod = adClientClass.getMethod("getAdvertisingIdInfo", Context.class);
                final Object adInfo = getAdInfoMethod.invoke(null, context);
                final Class<?> adInfoClass = AdvertisingIdClient.Info.class;
                final Method getIdMethod = adInfoClass.getMethod("getId", new Class[0]);
                final Method isLimitMethod = adInfoClass.getMethod("isLimitAdTrackingEnabled", new Class[0]);
                this.advertisingId = (String)getIdMethod.invoke(adInfo, new Object[0]);
                this.limitAdTracking = (boolean)isLimitMethod.invoke(adInfo, new Object[0]);
                return true;
            }
            catch (final Exception ex) {
                this.advertisingId = "";
                return false;
            }
        }
        return true;
    }
}
