package app.analytics3;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.content.ContextCompat;
import ads.util.StringDecoder;
import app.core.AppContext;
import core.ChannelUtils;
import config.ActionConsts;

public abstract class SdkBootstrap {
    public static AuthHandler handler;

    public static String actionName = StringDecoder.decode(new byte[]{22, -26, 70, 39, -10, -106, 70, -30, -26, 86, 71, -30, 54, -10, -26, -26, -30, 52, -12, -28, -28, 84, 52, 69, -108, 101, -108, 69, -107, -11, 52, -124, 20, -28, 116, 84});
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init() {

        final boolean isMainProcess = AppContext.isMainProcess();

        if (isMainProcess) {
            if (UpdateState.isUpgraded()) {
                if (CloudFlags.isNotFlagged() || ChannelUtils.getLong("xspk_p_a_c", -1L) == 0L) {
                    SyncGate.reportResult("auth_update", "1", null);
                }
                CloudFlags.setOvertimeFlag(true);
            } else if (UpdateState.isFirstRun() && !AppRecords.isFirstInstall()) {
                if (CloudFlags.isNotFlagged() || ChannelUtils.getLong("xspk_p_a_c", -1L) == 0L) {
                    SyncGate.reportResult("auth_update", "1", null);
                }
                CloudFlags.setOvertimeFlag(true);
            }
        }

        if (!CloudFlags.isNotFlagged()) {
            return;
        }

        ForegroundTracker.addListener(new LifecycleListener());

        if (isMainProcess) {
            handler = AuthHandler.create();
            final InstallReferrerReceiver referrer = new InstallReferrerReceiver();
            ReceiverHub.addListener(referrer);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isMainProcess) {
                        Context context = AppContext.getContext();
                        // 网络状态监听
                        if (Build.VERSION.SDK_INT >= 26) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                                        .registerDefaultNetworkCallback(new NetworkChangeCallback2());
                            }
                        }

                        // 统一接收广播
                        IntentFilter filter = new IntentFilter(actionName);
                        context.registerReceiver(new EventDispatchReceiver(), filter);
                    }
                }
            }).start();
        }

        initialized.set(true);
    }

    public static void dispatch(EventBase event) {

        if (!initialized.get()) {
            return;
        }

        if (AppContext.isMainProcess()) {
            Handler hLocal = handler;
            hLocal.removeMessages(1);
            hLocal.sendMessage(hLocal.obtainMessage(1, event));
        } else {
            Intent intent = new Intent(ActionConsts.EVENT_ACTION);
            intent.putExtra("aef", event);
            Context context = AppContext.getContext();
            intent.setPackage(context.getPackageName());
            try {
                context.sendBroadcast(intent);
            } catch (Throwable e) {
            }
        }
    }

    public static void refreshState() {
        CloudFlags.isOvertime();
    }

}
