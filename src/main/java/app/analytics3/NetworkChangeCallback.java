package app.analytics3;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        BroadcastBridge.dispatch(SyncReason.NETWORK_CHANGED);
    }
}
