package app.analytics3;

import androidx.work.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import app.http2.HttpHelper;
import app.http2.HttpResult;

/**
 * One cloud config sync (UploadScheduler.onTrigger): sends the namespaces ConfigCache reads with
 * their versions and saves the answer (ResponseHandler2) into the cache database. Gives true when
 * the answer was read and saved.
 */
public class ConfigSyncTask implements Callable {
    public final Data data;

    public ConfigSyncTask(Data data) {
        this.data = data;
    }

    @Override
    public Object call() {
        if (AppState.session == null) {
            // the schema statements (SchemaStatement SQL) are hidden: none are passed
            AppState.session = new CacheDbHelper(new ArrayList());
        }
        String source = data.getString("from_source_s");
        SyncReason reason = "from_external".equals(source) ? SyncReason.EXTERNAL
                : SyncReason.NETWORK_CHANGED.name().equals(source) ? SyncReason.NETWORK_CHANGED : SyncReason.SCHEDULED;
        HashMap<String, Integer> names;
        synchronized (ConfigCache.class) {
            names = new HashMap<>(ConfigCache.versions);
        }
        EventReporter2.reportCount(reason, names.size());
        PayloadUploader uploader = new PayloadUploader(names);
        ResponseHandler2 handler = new ResponseHandler2(reason, uploader, new ResponseHandler2.Callback2() {
            @Override
            public void callback(HttpResult result, boolean success) {
                EventReporter2.reportAction(reason);
            }
        });
        HttpResult result = HttpHelper.execute(uploader, handler);
        return result.status == 0;
    }
}
