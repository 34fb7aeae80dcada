package ads.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Operator codes from the TelephonyManager: the SIM's MCC+MNC, the network's, the SIM country; "" when unknown.
 */
public final class NetworkInfo {
    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) SystemServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
    }

    public static String getMccMnc(Context context) {
        TelephonyManager phone = phone(context);
        String value = phone == null ? null : phone.getSimOperator();
        return value == null ? "" : value;
    }

    public static String getNetMccMnc(Context context) {
        TelephonyManager phone = phone(context);
        String value = phone == null ? null : phone.getNetworkOperator();
        return value == null ? "" : value;
    }

    /** The MCC: the first three digits of the given MCC+MNC. */
    public static String getMcc(Context context, String mccMnc) {
        if (TextUtils.isEmpty(mccMnc) || mccMnc.length() < 3) {
            return "";
        }
        return mccMnc.substring(0, 3);
    }

    public static String getSimCcode(Context context) {
        TelephonyManager phone = phone(context);
        String value = phone == null ? null : phone.getSimCountryIso();
        return value == null ? "" : value;
    }
}
