/*
 * Dispatches LifecycleEvent.NETWORK_CHANGED through SdkBootstrap each time a network becomes
 * available, after the base callback runs.
 */
package app.analytics3;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkChangeCallback2 extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        SdkBootstrap.dispatch(LifecycleEvent.NETWORK_CHANGED);
    }
}
