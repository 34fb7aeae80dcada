/*
 * Reports whether an active network exists, returning true when no context is given. The
 * ConnectivityManager is fetched on the first call and cached in a static field for all later
 * calls. From API 23 it checks the active network's capabilities; earlier it checks the active
 * NetworkInfo's availability.
 */
package app.recorder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public abstract class NetworkUtils {
    public static ConnectivityManager connectivityManager;
   
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return true;
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE );
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) == null) {
                return false;
            }
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                return false;
            }
        }
        return true;
    }
}
