package app.analytics3;

import com.android.installreferrer.api.InstallReferrerClient;

import ads.util.ThreadPools;
import app.core.AppContext;

/**
 * The install-referrer step of the start-up, on a pool thread. Not ready: the referrer is read
 * from the Play Store's referrer service, and ReferrerListener saves the first result and submits
 * again as ready ("referrer"). Ready: the cloud auth report is sent, while the cloud has not
 * decided (CloudFlags). The source ("referrer", "retry", an event name) is not kept.
 */
public abstract class ReferrerTask {
    public static final WorkerHolder cloud = new WorkerHolder(new ConstantsHolder());

    public static void submit(String source, final boolean ready) {
        ThreadPools.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    ReferrerListener listener = new ReferrerListener();
                    listener.client = InstallReferrerClient.newBuilder(AppContext.getContext()).build();
                    listener.client.startConnection(listener);
                } else if (CloudFlags.isNotFlagged()) {
                    cloud.start();
                }
            }
        });
    }
}
