/*
 * Receives the result of the source load started by SourceInitListener. On success it marks the
 * mediation manager initialized, merges the returned ad sources into the shared source map,
 * records and reports success, tells the global mediation listener, and only then copies the map
 * into initSourceMap. On error it records and reports failure and passes a formatted message to
 * that listener.
 */
package unnamed;

import ad.config.InitCallback2;
import ads.AdError2;
import app.ads3.AdEventReporter;
import app.ads3.AdRecord;
import app.mediation.MediationManager;
import core.AppContextProvider;
import org.syvato.mediation.common.server.AdSource;

import java.util.List;

public final class AdInitCallback extends InitCallback2 {
        public final SourceInitListener listener;

        public AdInitCallback(SourceInitListener sourceInitListener) {
            this.listener = sourceInitListener;
        }

        @Override // ad.config.InitCallback2
        public final void onSuccess(List list) {
            // Set first, so a later SourceInitListener.initSuccess skips loading again.
            MediationManager.setInitialized(this.listener.callbacks, true);
            // The list must not be null and must hold only AdSource items.
            for (AdSource adSource : (List<AdSource>) list) {
                // A source of type "2" always replaces the entry with its tag; any other type only
                // fills an empty slot, so the first source seen for that tag is kept.
                if ("2".equals(adSource.getAdType())) {
                    AppContextProvider.sourceMap.put(adSource.getSourceTag(), adSource);
                } else if (!AppContextProvider.sourceMap.containsKey(adSource.getSourceTag())) {
                    AppContextProvider.sourceMap.put(adSource.getSourceTag(), adSource);
                }
            }
            this.listener.config.setInitState(AdRecord.InitState.INIT_STATE_SUC.value);
            AdEventReporter.getInstance().reportInitAdSDKResult(this.listener.config);
            if (MediationManager.getListener() != null) {
                MediationManager.getListener().onSuccess();
            }
            // Copied after the listener is told, so the listener runs before initSourceMap holds
            // the new sources.
            AppContextProvider.initSourceMap.putAll(AppContextProvider.sourceMap);
        }

        @Override // ad.config.InitCallback2
        public final void onError(AdError2 adError2) {
            this.listener.config.setInitState(AdRecord.InitState.INIT_STATE_FAIL.value);
            AdEventReporter.getInstance().reportInitAdSDKResult(this.listener.config);
            if (MediationManager.getListener() != null) {
                MediationManager.getListener().onFail(String.format("init: errorMsg:%s", adError2.getMessage()));
            }
        }
    }
