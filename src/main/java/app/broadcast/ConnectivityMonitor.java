package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The tracking SDK's network state, registered by startup.SdkInitializer.init: follows the system's
 * connectivity broadcast and keeps whether a network is connected.
 */
public final class ConnectivityMonitor extends BroadcastReceiver {
    public static volatile boolean connected;
    public static ConnectivityMonitor receiver;

    public static synchronized void registerReceivers(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new ConnectivityMonitor();
        Context app = context.getApplicationContext();
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.refresh(app);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        refresh(context);
    }

    public void refresh(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
