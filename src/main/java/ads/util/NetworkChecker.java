package ads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import app.core.AppContext;

/**
 * The active network as a code: 0 none, 1 unknown, 2 wifi, 3 2G, 4 3G, 9 4G and later.
 */
public final class NetworkChecker {
    @SuppressWarnings("deprecation")
    public static int getNetworkCode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        try {
            android.net.NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 2;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 1;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return 1;
                default:
                    return 9;
            }
        } catch (Throwable e) {
            return 1;
        }
    }

    public static boolean isConnected(Context context) {
        return getNetworkCode(context) != 0;
    }

    public static boolean isWifi() {
        return getNetworkCode(AppContext.getContext()) == 2;
    }

    public static byte getNetworkType(Context context) {
        return (byte) getNetworkCode(context);
    }
}
