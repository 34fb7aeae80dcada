/*
 * Links a network initializer to the bid request manager: on success it starts loading the given
 * sources, with an AdInitCallback registered to handle their result, and on failure it passes the
 * message to the global mediation listener.
 */
package unnamed;

import app.ads3.AdRecord;
import app.mediation.MediationManager;
import ad.config.BidRequestManager;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;

import java.util.List;

public final class SourceInitListener implements NetworkInitializer.InitListener {
    public final MediationManager callbacks;
    public final AdRecord config;
    public final List sources;

    public SourceInitListener(MediationManager storeAdapter, AdRecord adRecord, List list) {
        this.callbacks = storeAdapter;
        this.config = adRecord;
        this.sources = list;
    }

    @Override // org.syvato.mediation.common.baseApi.source.NetworkInitializer.InitListener
    public final void initSuccess() {
        // Does nothing once AdInitCallback has marked the manager initialized.
        if (!MediationManager.isInitialized(this.callbacks)) {
            // The callback is added before loadSources so that it receives the result of this
            // load.
            BidRequestManager.getInstance().addInitCallback(new AdInitCallback(this));
            BidRequestManager.getInstance().loadSources(this.sources);
        }
    }

    @Override // org.syvato.mediation.common.baseApi.source.NetworkInitializer.InitListener
    public final void initFail(String str) {
        // Unlike AdInitCallback.onError, no init state is recorded or reported here.
        if (MediationManager.getListener() != null) {
            MediationManager.getListener().onFail("init: errorMsg:" + str);
        }
    }
}
