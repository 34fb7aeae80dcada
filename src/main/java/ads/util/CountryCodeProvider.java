package ads.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The country code: the SIM's country, else the network's, else the locale's; upper case.
 */
public final class CountryCodeProvider {
    public static String getCountryCode(Context context) {
        String code = null;
        TelephonyManager phone = (TelephonyManager) SystemServiceUtil.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (phone != null) {
            code = phone.getSimCountryIso();
            if (TextUtils.isEmpty(code)) {
                code = phone.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }
}
